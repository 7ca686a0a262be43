// Stand-in for the Google Play services +1 button (not served by any registry): an empty view.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

	public static final int ANNOTATION_NONE = 0;

	private int annotation;
	private String url;
	private int requestCode;

	public PlusOneButton(Context context) {
		super(context);
	}

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnnotation(int annotation) {
		this.annotation = annotation;
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
	}
}
