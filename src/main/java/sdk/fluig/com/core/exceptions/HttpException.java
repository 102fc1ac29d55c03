package sdk.fluig.com.core.exceptions;

/**
 * An HTTP error response that matched no known error body: the body is the message, with the
 * status code beside it.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(String content, int code) {
        super(content);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
