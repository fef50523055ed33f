package tsou.lib.base;

/** A failed server request. */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(Throwable cause) {
		super(cause);
	}
}
