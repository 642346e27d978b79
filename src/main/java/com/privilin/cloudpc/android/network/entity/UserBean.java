/*
 * Holds one user's account data as plain mutable fields with getters and setters, and has no logic
 * beyond a few non-null or sentinel defaults. Setters store nested reward, coin, status and config
 * objects by reference, so a caller that changes one of them changes what the bean returns. Some
 * values have two accessor names over one field. Every field is package-private, so classes in
 * this package can read and write them without going through the accessors.
 */
package com.privilin.cloudpc.android.network.entity;

public class UserBean {
    String ccChannel;
    String ccDid;
    String ccPkg;
    String ccVersion;
    String clientType;
    CoinInfo conInfo;
    String deviceId;
    String headImgUrl;
    /**
     * Starts as an empty string instead of null, so getHmUuid returns "" until a setter replaces
     * it; setHmUuid can still store null.
     */
    String hmUuid = "";
    boolean isBindOpenId;
    boolean isNewUser;
    String nickName;
    String phoneNumber;
    int rewardCoinNum;
    String role;
    String saasUid;
    String shareRewardDesc;
    TaskReward taskReward;
    String token;
    String uid;
    UserAuthReward userAuthReward;
    /**
     * Balances and userId are long, while rewardCoinNum and the auth reward counts are int.
     * Arithmetic that mixes them widens to long, and narrowing back needs an explicit cast that
     * can truncate.
     */
    long userCoinBalance;
    long userId;
    int userPay;
    String userStatus;
    UserStatusConfig userStatusConfig;
    long userTimeBalance;
    String username;
    String usernameView;
    /**
     * The field has the same name as its type, and Java tells them apart by context. That is why
     * getMyUserConfig can declare MyUserConfig as its return type and return this.MyUserConfig, so
     * a rename must update both uses.
     */
    MyUserConfig MyUserConfig;
    String imUserId;

    public UserBean() {
        // Starts at -1 rather than 0 until setUserPay runs, so a stored 0 differs from the
        // default; the other ints start at 0 and the other booleans at false.
        this.userPay = -1;
        this.isBindOpenId = false;
        // imUserId, like hmUuid, is a String that starts empty rather than null.
        this.imUserId = "";
    }

    /**
     * Non-static inner class, so each instance needs an enclosing UserBean. Code outside must
     * write bean.new TaskReward(), and every instance keeps a reference to that bean. amount and
     * amountShow are stored as the text given; code and type default to 0.
     */
    public class TaskReward {
        String amount;
        String amountShow;
        int code;
        int type;

        public TaskReward() {
        }

        public String getAmount() {
            return this.amount;
        }

        public String getAmountShow() {
            return this.amountShow;
        }

        public int getCode() {
            return this.code;
        }

        public int getType() {
            return this.type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmountShow(String amountShow) {
            this.amountShow = amountShow;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Follows the same inner-class rule as TaskReward; both counters are plain ints with no range
     * checks and default to 0.
     */
    public class UserAuthReward {
        int authRewardCoinNum;
        int idCardBindLimit;

        public UserAuthReward() {
        }

        public int getAuthRewardCoinNum() {
            return this.authRewardCoinNum;
        }

        public int getIdCardBindLimit() {
            return this.idCardBindLimit;
        }

        public void setAuthRewardCoinNum(int authRewardCoinNum) {
            this.authRewardCoinNum = authRewardCoinNum;
        }

        public void setIdCardBindLimit(int idCardBindLimit) {
            this.idCardBindLimit = idCardBindLimit;
        }
    }

    public String getCcChannel() {
        return this.ccChannel;
    }

    public String getCcDid() {
        return this.ccDid;
    }

    public String getCcPkg() {
        return this.ccPkg;
    }

    public String getCcVersion() {
        return this.ccVersion;
    }

    public String getClientType() {
        return this.clientType;
    }

    /**
     * The accessor names follow the field spelling conInfo even though the type is CoinInfo.
     */
    public CoinInfo getConInfo() {
        return this.conInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public String getHmUuid() {
        return this.hmUuid;
    }

    public String getImUserId() {
        return this.imUserId;
    }

    public MyUserConfig getMyUserConfig() {
        return this.MyUserConfig;
    }

    /**
     * getNickName and getNickname both read nickName, so either name returns the same value.
     */
    public String getNickName() {
        return this.nickName;
    }

    public String getNickname() {
        return this.nickName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public int getRewardCoinNum() {
        return this.rewardCoinNum;
    }

    public String getRole() {
        return this.role;
    }

    public String getSaasUid() {
        return this.saasUid;
    }

    public String getShareRewardDesc() {
        return this.shareRewardDesc;
    }

    public TaskReward getTaskReward() {
        return this.taskReward;
    }

    public String getToken() {
        return this.token;
    }

    public String getUid() {
        return this.uid;
    }

    public UserAuthReward getUserAuthReward() {
        return this.userAuthReward;
    }

    public long getUserCoinBalance() {
        return this.userCoinBalance;
    }

    public long getUserId() {
        return this.userId;
    }

    public int getUserPay() {
        return this.userPay;
    }

    public String getUserStatus() {
        return this.userStatus;
    }

    public UserStatusConfig getUserStatusConfig() {
        return this.userStatusConfig;
    }

    public long getUserTimeBalance() {
        return this.userTimeBalance;
    }

    public String getUsername() {
        return this.username;
    }

    public String getUsernameView() {
        return this.usernameView;
    }

    /**
     * isBindOpenId and isIsBindOpenId read one field, and setBindOpenId and setIsBindOpenId below
     * both write it, so any pairing of them stays consistent.
     */
    public boolean isBindOpenId() {
        return this.isBindOpenId;
    }

    public boolean isIsBindOpenId() {
        return this.isBindOpenId;
    }

    public boolean isNewUser() {
        return this.isNewUser;
    }

    public void setBindOpenId(boolean isBindOpenId) {
        this.isBindOpenId = isBindOpenId;
    }

    public void setCcChannel(String ccChannel) {
        this.ccChannel = ccChannel;
    }

    public void setCcDid(String ccDid) {
        this.ccDid = ccDid;
    }

    public void setCcPkg(String ccPkg) {
        this.ccPkg = ccPkg;
    }

    public void setCcVersion(String ccVersion) {
        this.ccVersion = ccVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setConInfo(CoinInfo coinInfo) {
        this.conInfo = coinInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setHmUuid(String hmUuid) {
        this.hmUuid = hmUuid;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setIsBindOpenId(boolean isBindOpenId) {
        this.isBindOpenId = isBindOpenId;
    }

    public void setMyUserConfig(MyUserConfig myUserConfig) {
        this.MyUserConfig = myUserConfig;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * setNickName and setNickname both overwrite the one nickName field; the later call wins.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRewardCoinNum(int rewardCoinNum) {
        this.rewardCoinNum = rewardCoinNum;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSaasUid(String saasUid) {
        this.saasUid = saasUid;
    }

    public void setShareRewardDesc(String shareRewardDesc) {
        this.shareRewardDesc = shareRewardDesc;
    }

    public void setTaskReward(TaskReward taskReward) {
        this.taskReward = taskReward;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAuthReward(UserAuthReward userAuthReward) {
        this.userAuthReward = userAuthReward;
    }

    public void setUserCoinBalance(long userCoinBalance) {
        this.userCoinBalance = userCoinBalance;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Accepts any int without a check, including -1, which puts the field back to its constructor
     * default.
     */
    public void setUserPay(int userPay) {
        this.userPay = userPay;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserStatusConfig(UserStatusConfig userStatusConfig) {
        this.userStatusConfig = userStatusConfig;
    }

    public void setUserTimeBalance(long userTimeBalance) {
        this.userTimeBalance = userTimeBalance;
    }

    /**
     * username and usernameView are independent fields; setting one leaves the other unchanged.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernameView(String usernameView) {
        this.usernameView = usernameView;
    }
}
