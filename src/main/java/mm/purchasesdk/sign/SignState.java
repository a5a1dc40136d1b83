package mm.purchasesdk.sign;

/** The sign's outcome handed to the caller's handler. */
public class SignState {

	public static int resultCode;

	private int status;
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
