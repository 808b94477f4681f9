package com.privalio.exception;

/**
 * 繁华自定逻辑异常
 * 
 */
public class PrivalioException extends Exception {

	/**
	 * Checked exception, so every caller of a method declaring it must catch it. The loaders catch
	 * it from getStream to retry the download.
	 */
	private static final long serialVersionUID = -7040889265743227930L;

	/**
	 * Constructs a new exception
	 */
	public PrivalioException() {
		// Message and cause both stay null.
		super();
	}

	/**
	 * Constructs a new exception with the specified detail message.
	 * 
	 * @param message
	 *            the detail message
	 */
	public PrivalioException(String message) {
		super(message);
	}

	/**
	 * Constructs a new exception with the specified detail message and cause.
	 * <p>
	 * Note that the detail message associated with {@code cause} is <i>not</i>
	 * automatically incorporated into this exception's detail message.
	 * 
	 * @param message
	 *            the detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method).
	 * @param cause
	 *            the cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method). (A null value is permitted, and
	 *            indicates that the cause is nonexistent or unknown.)
	 */
	public PrivalioException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs a new exception with the specified cause and a detail message
	 * of (cause==null ? null : cause.toString()) (which typically contains the
	 * class and detail message of cause). This constructor is useful for
	 * exceptions that are little more than wrappers for other throwables (for
	 * example, {@link java.security.PrivilegedActionException}).
	 * 
	 * @param cause
	 *            the cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method). (A null value is permitted, and
	 *            indicates that the cause is nonexistent or unknown.)
	 */
	public PrivalioException(Throwable cause) {
		// The message becomes cause.toString(), or null when cause is null.
		super(cause);
	}
}
