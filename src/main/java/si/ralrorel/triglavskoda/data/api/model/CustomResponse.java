/*
 * A generic reply envelope carrying a typed payload in data plus errorCode, exception and status
 * strings, held in package-private fields with plain accessors and no checks.
 */
package si.ralrorel.triglavskoda.data.api.model;

public class CustomResponse<T> {
    /**
     * Has no default, so it stays null unless set; callers decide whether null data counts as
     * failure.
     */
    T data;
    String errorCode;
    String exception;
    String status;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
