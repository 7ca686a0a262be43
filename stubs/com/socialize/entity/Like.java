// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.entity;

public class Like {
}
