/*
 * Test fixture that puts a byte-level Thrift service behind a Finagle server and gives tests a raw
 * client to it, plus helpers to wait on futures and to read the name on a reply. PROTOCOL is the
 * binary protocol used by the generated clients and the hand-built messages alike, so both agree
 * on the wire format. The tests open it in try-with-resources so close releases both ends.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.ListeningServer;
import com.twitter.finagle.Service;
import com.twitter.finagle.Thrift;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.util.Await;
import com.twitter.util.Duration;
import com.twitter.util.Future;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * A Finagle Thrift server on 127.0.0.1 at an ephemeral port, and a Finagle Thrift client to it.
 */
final class Loopback implements AutoCloseable {
  static final TProtocolFactory PROTOCOL = new TBinaryProtocol.Factory();
  final ListeningServer server;
  final Service<ThriftClientRequest, byte[]> client;

  Loopback(Service<byte[], byte[]> service) {
    // Port 0 lets the system pick a free port, which is then read from boundAddress to point the
    // client at it.
    server = Thrift.server().serve(new InetSocketAddress("127.0.0.1", 0), service);
    client = Thrift.client().newService("127.0.0.1:" + ((InetSocketAddress) server.boundAddress()).getPort());
  }

  static <T> T await(Future<T> future) throws Exception {
    // Fails with a timeout, not a hang, when a reply does not arrive within ten seconds.
    return Await.result(future, Duration.fromSeconds(10));
  }

  /** Sends a CALL of the given name and arguments, and returns the name that its reply carries. */
  String replyName(String call, ThriftStruct args) throws Exception {
    TMemoryBuffer buffer = new TMemoryBuffer(512);
    TProtocol oprot = PROTOCOL.getProtocol(buffer);
    oprot.writeMessageBegin(new TMessage(call, TMessageType.CALL, 0));
    args.write(oprot);
    oprot.writeMessageEnd();
    // Only the written bytes are copied out of the buffer; false marks a call that expects a
    // reply.
    byte[] reply = await(client.apply(new ThriftClientRequest(Arrays.copyOf(buffer.getArray(), buffer.length()), false)));
    // Only the message header is read; the reply body is left undecoded.
    return PROTOCOL.getProtocol(new TMemoryInputTransport(reply)).readMessageBegin().name;
  }

  public void close() throws Exception {
    // The client closes before the server; each close waits at most ten seconds, and Await.ready
    // returns on completion without rethrowing a failed close.
    Await.ready(client.close(), Duration.fromSeconds(10));
    Await.ready(server.close(), Duration.fromSeconds(10));
  }
}
