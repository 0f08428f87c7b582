/*
 * Frames serialized data with a header made of a signature string and an int version. write always
 * stamps the current version and encodes with the loader for it. read checks the signature, then
 * decodes with the loader chosen for whatever version was stored, so data written under an older
 * version goes to that version's loader. A null stream or null selector makes read return null and
 * write do nothing. Both wrappers ignore close, so the caller's stream stays open.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VersionedSerializer<T>
  implements ObjectSerializer<T>
{
  public final String signature;
  public final LoaderFactory<T> serializerSelector;
  public final int version;
  
  public VersionedSerializer(String signature, int version, LoaderFactory<T> serializerSelector)
  {
    this.signature = signature;
    this.version = version;
    this.serializerSelector = serializerSelector;
  }
  
  @Override
  public final T read(InputStream stream)
    throws IOException
  {
    // Without a stream or a selector, nothing is read and null comes back.
    if ((stream != null) && (this.serializerSelector != null))
    {
      // close is overridden to do nothing, so the loader cannot close the caller's underlying
      // stream through this wrapper.
      DataInputStream dataStream = new DataInputStream(stream)
      {
        @Override
        public final void close() {}
      };
      // readUTF expects a 2-byte length followed by modified UTF-8, which is the form writeUTF
      // produces below.
      String readSignature = dataStream.readUTF();
      // A mismatched signature throws IOException naming the signature read, before any version or
      // body is consumed.
      if (!this.signature.equals(readSignature))
      {
        StringBuilder message = new StringBuilder();
        message.append("Signature: ");
        message.append(readSignature);
        message.append(" is invalid");
        throw new IOException(message.toString());
      }
      int readVersion = dataStream.readInt();
      // The loader is picked by the stored version, not by this.version.
      return this.serializerSelector.createLoader(readVersion).read(dataStream);
    }
    return null;
  }
  
  @Override
  public final void write(OutputStream stream, T value)
    throws IOException
  {
    if ((stream != null) && (this.serializerSelector != null))
    {
      DataOutputStream dataStream = new DataOutputStream(stream)
      {
        @Override
        public final void close() {}
      };
      dataStream.writeUTF(this.signature);
      // Always the current version. read relies on this value coming right after the signature.
      dataStream.writeInt(this.version);
      this.serializerSelector.createLoader(this.version).write(dataStream, value);
      // Pushes the header and body through to the underlying stream, since close is disabled.
      dataStream.flush();
    }
  }
}
