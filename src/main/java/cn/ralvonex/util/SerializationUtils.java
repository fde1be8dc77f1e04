/*
 * Converts Serializable objects to and from byte arrays using standard Java object streams. A null
 * object serializes to null, and null or empty bytes deserialize to null, so a null value survives
 * the round trip.
 */
package cn.ralvonex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils {

  public static Object deserialize(byte[] value) throws IOException, ClassNotFoundException {
    if(value == null || value.length == 0)
      return null;

    ByteArrayInputStream byteInputStream = new ByteArrayInputStream(value);
    ObjectInputStream inputStream = new ObjectInputStream(byteInputStream);
    Object result = inputStream.readObject();
    inputStream.close();
    return result;
  }

  public static byte[] serialize(Serializable object) throws IOException {
    if(object == null)
      return null;

    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    ObjectOutputStream outputStream = new ObjectOutputStream(byteOutputStream);
    outputStream.writeObject(object);
    outputStream.close();
    // The bytes are taken after the object stream is closed, because closing flushes its buffered
    // block data into the byte stream.
    byte[] bytes = byteOutputStream.toByteArray();
    byteOutputStream.close();
    return bytes;
  }
}
