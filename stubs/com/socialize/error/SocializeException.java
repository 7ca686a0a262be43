// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.error;

public class SocializeException extends Exception {
}
