package com.tencent.gamematrix.xfcg.webrtc.websocket;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class JavaWebSocket140Impl implements IWebSocket {

    private static final String TAG = "JavaWebSocket140Impl";

    private WebSocketClient mWebSocketClient;

    private WebSocketListener mListener;

    private ExecutorService mExecutorService;

    private Proxy.Type mProxyType;
    private String mProxyIp;
    private int mProxyPort;

    /**
     * Filled by configureSSL with the trust managers of a factory initialised with a null
     * keystore, that is, the system's trusted certificates.
     */
    private TrustManager[] mTrustAllCerts;
    private SSLContext mSslContext = null;
    private SSLSocketFactory mSocketFactory = null;

    /**
     * Must run after mWebSocketClient is created, since it installs the socket factory on that
     * client; an algorithm or key failure is only logged and leaves the client's default socket
     * factory in place.
     */
    private void configureSSL() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            mTrustAllCerts = trustManagerFactory.getTrustManagers();

            mSslContext = SSLContext.getInstance("TLS");

            mSslContext.init(null, mTrustAllCerts, new SecureRandom());

            mSocketFactory = mSslContext.getSocketFactory();
            mWebSocketClient.setSocketFactory(mSocketFactory);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            CGLog.e(TAG, "SSL configuration error: " + e.getMessage());
        }
    }

    private void connectDirectly() {

        // An open client is left alone; a client not yet connected is connected, and one that is
        // closing or closed is restarted with reconnect, with any exception logged rather than
        // thrown.
        if (mWebSocketClient != null && !mWebSocketClient.isOpen()) {
            if (mWebSocketClient.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                try {
                    mWebSocketClient.connect();
                } catch (Exception e) {
                    CGLog.e(TAG, "Connect error: " + e.getMessage());
                }
            } else if (mWebSocketClient.getReadyState().equals(ReadyState.CLOSING) || mWebSocketClient.getReadyState().equals(ReadyState.CLOSED)) {
                try {
                    mWebSocketClient.reconnect();
                } catch (Exception e) {
                    CGLog.e(TAG, "Reconnect error: " + e.getMessage());
                }
            }
        }
    }

    private void connectWithProxy() {
        // The one-thread pool is created lazily and reused by later proxied connects until close
        // shuts it down and clears it.
        if (null == mExecutorService) {
            mExecutorService = Executors.newFixedThreadPool(1);
        }
        mExecutorService.execute(this::doConnectWithProxy);
    }

    /**
     * 判断是否需要走代理连接
     */
    private boolean isProxyConnectionNeeded(String url) {
        boolean result = !TextUtils.isEmpty(mProxyIp) && mProxyPort > 0;

        if (result) {
            if (TextUtils.isEmpty(url)) {
                result = false;
            } else if (!url.startsWith("wss://")) {
                result = false;
            } else if (url.length() <= 6) {
                // wss:// 后面没有任何字符
                result = false;
            } else {
                char ch = url.charAt(6);
                // wss:// 后面第一个字符不是数字，那么是域名，不是IP
                result = ch >= '0' && ch <= '9';
            }
        }
        return result;
    }

    public void doConnectWithProxy() {
        try {
            // Any proxy type other than SOCKS, including null, becomes HTTP; getByName may block
            // on name resolution, which here runs on the executor thread, and a lookup failure is
            // passed to the listener as an error.
            Proxy proxy = new Proxy(
                    Proxy.Type.SOCKS == mProxyType ? mProxyType : Proxy.Type.HTTP,
                    new InetSocketAddress(InetAddress.getByName(mProxyIp), mProxyPort)
            );
            mWebSocketClient.setProxy(proxy);
            connectDirectly();
        } catch (UnknownHostException e) {
            CGLog.e(TAG, "Proxy connection error: " + e.getMessage());
            if (null != mListener) {
                mListener.onError(e);
            }
        }
    }

    @Override
    public void close() {
        if (null != mWebSocketClient) {
            // Closes only the current client; the executor is shut down and set to null so that a
            // later proxied connect creates a new one.
            mWebSocketClient.close();
        }
        if (null != mExecutorService) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    @Override
    public void connect(String wsUrl, Map<String, String> headers) {
        try {
            //1，创建websocket连接
            URI serverUri = new URI(wsUrl);
            // The callbacks read mListener when each event arrives, so a listener set after
            // connect still receives later events, and with a null listener events are only
            // logged.
            mWebSocketClient = new WebSocketClient(serverUri, headers) {//服务器地址
                @Override
                public void onOpen(ServerHandshake handshakeData) {
                    //连接成功响应
                    CGLog.i(TAG, "onOpen " + handshakeData.getHttpStatusMessage());
                    if (mListener != null) {
                        mListener.onOpen();
                    }
                }

                @Override
                public void onMessage(String message) {
                    CGLog.i(TAG, "onMessage: " + message);
                    if (mListener != null) {
                        mListener.onMessage(message);
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    CGLog.i(TAG, "onClose, err code:" + code + ", err string:" + reason + ", isRemote:" + remote);

                    if (mListener != null) {
                        mListener.onClose(code, reason, remote);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    CGLog.i(TAG, "onError, " + ex);
                    if (mListener != null) {
                        mListener.onError(ex);
                    }
                }

                @Override
                public void onSetSSLParameters(SSLParameters sslParameters) {
                    // The base handling is applied only on API 24 and above; on older versions the
                    // SSL parameters are left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        super.onSetSSLParameters(sslParameters);
                    }
                }
            };

            configureSSL();

            if (isProxyConnectionNeeded(wsUrl)) {
                connectWithProxy();
            } else {
                connectDirectly();
            }
        } catch (URISyntaxException e) {
            // With an invalid URL no new client is built; the error is logged and reported to the
            // listener.
            CGLog.e(TAG, "URI syntax error: " + e.getMessage());
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return null != mWebSocketClient && mWebSocketClient.isOpen();
    }

    @Override
    public void send(String data) {
        // When the client is not open, the data is dropped with only a warning; a send that fails
        // as not connected is also reported to the listener.
        if (null != mWebSocketClient && isConnected()) {
            try {
                mWebSocketClient.send(data);
            } catch (WebsocketNotConnectedException err) {
                CGLog.e(TAG, "WebSocket not connected");
                if (null != mListener) {
                    mListener.onError(err);
                }
            }
        } else {
            CGLog.w(TAG, "WebSocket is NOT connected");
        }
    }

    @Override
    public void setProxy(Proxy.Type type, String ip, int port) {
        // The stored values take effect only on the next connect, which reads them in
        // isProxyConnectionNeeded and doConnectWithProxy.
        mProxyType = type;
        mProxyIp = ip;
        mProxyPort = port;
    }

    @Override
    public void setWebSocketListener(WebSocketListener listener) {
        mListener = listener;
    }
}
