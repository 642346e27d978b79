/*
 * Retrofit converter factory that decodes each response body with the Gson TypeAdapter for the
 * declared return type; it overrides no request-body conversion. An empty body is decoded from a
 * fixed success JSON object instead of the stream, and the body is closed on every path.
 */
package com.privilin.cloudpc.android.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final TypeAdapter<T> adapter;

        /**
         * The gson argument is not kept; only the adapter is used.
         */
        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override // retrofit2.Converter
        public T convert(ResponseBody value) throws IOException {
            try {
                // An unknown length (-1) is not zero, so such bodies are read from the stream.
                long contentLength = value.contentLength();
                // An empty body is read as a default success response
                if (contentLength == 0) {
                    return this.adapter.fromJson("{\"code\":0,\"msg\":\"success\",\"result\":{}}");
                }
                return this.adapter.fromJson(value.charStream());
            } finally {
                value.close();
            }
        }
    }

    /**
     * Private; create() supplies a default Gson, and a null one throws NullPointerException.
     */
    private GsonConverterFactory(Gson gson) {
        if (gson != null) {
            this.gson = gson;
            return;
        }
        throw new NullPointerException("gson == null");
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    @Override // retrofit2.Converter.Factory
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }
}
