/*
 * Base for the model classes, writing an object graph to a stream and reading one back with Java
 * serialization; both methods close the stream they are given, so each stream carries one object.
 */
package com.telsafen.battery_booster.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class SerializedObject implements Serializable {
	private static final long serialVersionUID = 81966941371614879L;

	public SerializedObject() {
	}

	public synchronized void write(OutputStream outputStream) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(outputStream);
		oos.writeObject(this);
		oos.flush();
		oos.close();
	}

	public static synchronized SerializedObject read(InputStream inputStream) throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(inputStream);
		// The cast throws ClassCastException if the stream holds an object that is not a
		// SerializedObject.
		SerializedObject serializedObject = (SerializedObject) ois.readObject();

		ois.close();
		inputStream.close();

		return serializedObject;
	}
}
