/*
 * Wraps android.util.Log so that any object can serve as tag or message, since each is logged
 * through its toString(); a null tag or message throws NullPointerException.
 */
package co.th.dtkad.pointmission;

public class Log {

	public static void d(Object tag, Object msg) {
        android.util.Log.d(tag.toString(), msg.toString());
	}
	
	public static void e(Object tag, Object msg) {
        android.util.Log.e(tag.toString(), msg.toString());
	}
	
	public static void i(Object tag, Object msg) {
        android.util.Log.i(tag.toString(), msg.toString());
	}
	
	public static void v(Object tag, Object msg) {
        android.util.Log.v(tag.toString(), msg.toString());
	}
	
	public static void w(Object tag, Object msg) {
        android.util.Log.w(tag.toString(), msg.toString());
	}
	
}
