/*
 * Serves Thrift calls over raw bytes: apply reads each request's message header, looks up the
 * function registered under the call's name and hands it the protocol and sequence id. Those
 * functions build their answers with reply or exception, which serialize a REPLY or EXCEPTION
 * message into a byte array. Names never passed to register are answered with an UNKNOWN_METHOD
 * exception message.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.Service;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * What the FinagledService of every service shares: it reads each request's message header and
 * hands the protocol to the piece registered under the call's name.
 */
abstract class FinagledServiceBase extends Service<byte[], byte[]> {
  private final TProtocolFactory protocolFactory;
  /**
   * Keyed by call name; registering the same name again replaces the earlier function.
   */
  private final Map<String, Function2<TProtocol, Integer, Future<byte[]>>> functionMap =
    new HashMap<String, Function2<TProtocol, Integer, Future<byte[]>>>();

  FinagledServiceBase(TProtocolFactory protocolFactory) {
    this.protocolFactory = protocolFactory;
  }

  void register(String name, Function2<TProtocol, Integer, Future<byte[]>> function) {
    functionMap.put(name, function);
  }

  private Future<byte[]> message(TMessage message, ThriftStruct body) {
    try {
      TMemoryBuffer buffer = new TMemoryBuffer(512);
      TProtocol oprot = protocolFactory.getProtocol(buffer);
      oprot.writeMessageBegin(message);
      body.write(oprot);
      oprot.writeMessageEnd();
      // The buffer can hold more than was written, so only the first length() bytes are copied.
      return Future.value(Arrays.copyOf(buffer.getArray(), buffer.length()));
    } catch (Exception e) {
      return Future.exception(e);
    }
  }

  Future<byte[]> reply(String name, Integer seqid, ThriftStruct result) {
    return message(new TMessage(name, TMessageType.REPLY, seqid), result);
  }

  Future<byte[]> exception(String name, Integer seqid, int code, String message) {
    TApplicationException exception = new TApplicationException(code, message);
    // The exception's write method serves as the body, since the message is written only through
    // that method.
    return message(new TMessage(name, TMessageType.EXCEPTION, seqid), exception::write);
  }

  public Future<byte[]> apply(byte[] request) {
    TProtocol iprot = protocolFactory.getProtocol(new TMemoryInputTransport(request));
    try {
      TMessage message = iprot.readMessageBegin();
      Function2<TProtocol, Integer, Future<byte[]>> function = functionMap.get(message.name);
      if (function != null) {
        // The protocol is already past the header, so the function reads the arguments and the
        // message end itself.
        return function.apply(iprot, message.seqid);
      }
      // The unread arguments are skipped so the whole request is read before the error reply,
      // which echoes the seqid.
      TProtocolUtil.skip(iprot, TType.STRUCT);
      iprot.readMessageEnd();
      return exception(message.name, message.seqid, TApplicationException.UNKNOWN_METHOD,
        "Invalid method name: '" + message.name + "'");
    } catch (Exception e) {
      // Header read errors and exceptions thrown by a registered function come back as a failed
      // future, not a throw.
      return Future.exception(e);
    }
  }
}
