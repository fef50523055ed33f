package tsou.lib.config;

/** The content server's base address (ends in "/"). */
public class NetworkConstant {
	public static String sServer = "http://localhost:8080/";

	public static String sPortServe() {
		return sServer;
	}
}
