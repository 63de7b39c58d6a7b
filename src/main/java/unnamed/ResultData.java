/*
 * Immutable pair of an int code and a payload of any type. Both are fixed in the constructor.
 */
package unnamed;

/** A result wrapped with its code. */
public class ResultData<T> {
    private final int code;
    private final T data;

    public ResultData(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
