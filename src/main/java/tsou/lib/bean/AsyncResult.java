package tsou.lib.bean;

import java.util.List;

/** What a background task answers: one item, a list, a message and the outcome. */
public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, FAILED, ERROR, EMPTY
	}

	public T t;
	public List<T> list;
	public String msg;
	public ResultType type;
}
