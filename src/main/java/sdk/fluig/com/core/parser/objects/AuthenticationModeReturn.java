package sdk.fluig.com.core.parser.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the configuration file's "Authentication" list. protocol is an AuthenticationType
 * name; the consumer key and secret are given in plain text and encrypted when the configuration
 * is built.
 */
public class AuthenticationModeReturn implements Serializable {

    @SerializedName("protocol")
    private String protocol;
    @SerializedName("consumerKey")
    private String consumerKey;
    @SerializedName("consumerSecret")
    private String consumerSecret;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }
}
