/*
 * User profile handed to analytics trackers. Its fields have getters only and are filled through
 * the nested Builder, since the constructor is private.
 */
package sdk.welrelia.com.core.analytics.models;

public class UserData {

    /**
     * Typed as Object, so any kind of identifier can be stored.
     */
    private Object id;
    private String name;
    private String organization;

    private String platform;
    private String device;

    private UserData(){}

    public Object getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDevice() {
        return device;
    }


    public static class Builder{

        /**
         * Each Builder owns a single instance that build() returns directly. Setters called after
         * build() therefore still change the returned object, and repeated build() calls return
         * the same object.
         */
        private UserData mUserData = new UserData();

        public Builder setId(Object id){
            mUserData.id = id;
            return this;
        }

        public Builder setName(String name){
            mUserData.name = name;
            return this;
        }

        public Builder setOrganization(String organization){
            mUserData.organization = organization;
            return this;
        }

        public Builder setPlatform(String platform){
            mUserData.platform = platform;
            return this;
        }

        public Builder setDevice(String device){
            mUserData.device = device;
            return this;
        }

        public UserData build(){
            return mUserData;
        }

    }
}
