package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import kotlin.text.Charsets;

/**
 * 带缓冲的按行读取器，从 {@code InputStream} 中逐行读取文本。
 * 行以 \n 或 \r\n 结尾，只支持 {@link Charsets#US_ASCII} 编码。
 *
 * 备注：该类会预读底层输入流，因此不要在同一个 {@code InputStream}
 * 上再创建其他读取器。
 */
class LineReader implements Closeable {
   /**
    * 回车符 (\r)。
    */
   private static final byte CR = (byte) '\r';
   /**
    * 换行符 (\n)。
    */
   private static final byte LF = (byte) '\n';

   /**
    * 底层输入流，同时用作同步锁。
    */
   private final InputStream stream;

   /** 此输入流的字符集。 */
   private final Charset charset;

   /**
    * {@code LineReader} 的缓冲区；调用 {@code close()} 后为 {@code null}。
    */
   private byte[] buffer;

   /**
    * 缓冲区中下一次读取的位置。
    */
   private int pos;

   /**
    * 缓冲区中有效数据的末尾；为 -1 表示已到达流末尾。
    */
   private int limit;

   /**
    * 使用默认缓冲区大小 (8 KiB) 创建一个新的 {@code LineReader}。
    *
    * @param in        要读取的输入流。
    * @param charset   输入流的编码。
    */
   public LineReader(InputStream in, Charset charset) {
       // The default buffer is 8192 bytes (8 KiB).
       this(in, 8192, charset);
   }

   /**
    * 创建一个新的 {@code LineReader}，从给定的 {@code InputStream} 读取并按给定的 {@code Charset} 解码字符。
    *
    * @param in        要读取的输入流。
    * @param capacity  内部缓冲区的字节容量。
    * @param charset   输入流的编码，必须为 {@link Charsets#US_ASCII}。
    */
   public LineReader(InputStream in, int capacity, Charset charset) {
       if (in == null || charset == null) {
           throw new NullPointerException();
       }
       if (capacity < 0) {
           throw new IllegalArgumentException("capacity <= 0");
       }

       // Lines are found by scanning raw bytes for CR and LF, and each byte becomes one char, so
       // only US-ASCII input is accepted.
       if (!charset.equals(Charsets.US_ASCII)) {
           throw new IllegalArgumentException("Unsupported encoding");
       }

       this.stream = in;
       this.charset = charset;
       buffer = new byte[capacity];
   }

   /**
    * 从输入流填充缓冲区。
    *
    * @throws IOException 读取失败；到达流末尾时抛出 {@code EOFException}。
    */
   private void fill() throws IOException {
       // Fills from index 0 and drops any unread bytes, so callers must copy pos..limit out first.
       // On end of stream, limit is left unchanged.
       int result = stream.read(buffer, 0, buffer.length);
       if (result == -1) {
           throw new EOFException();
       }
       pos = 0;
       limit = result;
   }

   /**
    * 关闭此阅读器。可多次调用。
    */
   @Override
   public void close() throws IOException {
       synchronized (stream) {
           if (buffer != null) {
               buffer = null;
               stream.close();
           }
       }
   }

   /**
    * 测试当前 {@code LineReader} 是否达到 {@code
    * InputStream} 尾部。
    * 如果 {@code true}，则试图读取更多数据将导致 {@code EOFException}。
    */
   public boolean isEof() {
       // limit is set to -1 only inside readLine's accumulation loop, just before a refill that
       // may hit end of stream.
       return limit == -1;
   }

   /**
    * 读取一行。行以 {@code '\n'} 结尾，其前面的一个 {@code '\r'} 也会被去掉。
    *
    * @return 不含行结束符的一行文本。
    * @throws IOException 如果读取失败或已关闭；到达流末尾时抛出 {@code EOFException}。
    */
   public String readLine() throws IOException {
       // This is the same lock that close() takes, so a read and a close never interleave.
       synchronized (stream) {
           if (buffer == null) {
               throw new IOException("LineReader is closed");
           }

           // 缓冲区已读完时先填充。
           if (pos >= limit) {
               fill();
           }
           // 快速路径：在当前缓冲区中查找行尾。
           for (int i = pos; i != limit; i++) {
               if (buffer[i] == LF) {
                   // Only a CR inside the current line is stripped here. For "ab\r\n" with pos 0,
                   // the LF is at 3, lineEnd is 2, and the result is "ab".
                   int lineEnd = (i != pos && buffer[i - 1] == CR) ? i - 1 : i;
                   String res = new String(buffer, pos, lineEnd - pos, charset.name());
                   pos = i + 1;
                   return res;
               }
           }

           // 当前缓冲区中没有完整的行，累积到输出流中。
           ByteArrayOutputStream out = new ByteArrayOutputStream(
                   (limit - pos) + 80) {
               @Override
               public String toString() {
                   // Drops a CR that ended the previous buffer. If one buffer ends "ab\r" and the
                   // next starts "\n", out holds "ab\r" and this returns "ab".
                   int length = (count > 0 && buf[count - 1] == CR ? count - 1 : count);
                   try {
                       return new String(buf, 0, length, charset.name());
                   } catch (UnsupportedEncodingException e) {
                       // Unreachable, because the constructor accepts only US-ASCII and every Java
                       // platform supports that charset.
                       throw new AssertionError(e);
                   }
               }
           };
           while (true) {
               // Saves the unread tail before fill() overwrites the buffer.
               out.write(buffer, pos, limit - pos);
               // 如果 fill() 抛出 EOFException，则保持为已到达末尾的状态。
               limit = -1;
               // On end of stream, the partial line already in out is discarded and EOFException
               // propagates.
               fill();

               // 在新填充的缓冲区中查找行尾。
               for (int i = pos; i != limit; i++) {
                   if (buffer[i] == LF) {
                       // When the LF is the first byte of the new buffer, there is nothing more to
                       // copy.
                       if (i != pos) {
                           out.write(buffer, pos, i - pos);
                       }
                       pos = i + 1;
                       return out.toString();
                   }
               }
           }
       }
   }
}
