package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.Service;
import com.twitter.finagle.stats.Counter;
import com.twitter.finagle.stats.StatsReceiver;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.util.Future;

import java.util.Arrays;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * What the FinagledClient of every service shares: a call is written as a CALL message and sent
 * through the Finagle service, and its reply is read back with the call's result codec.
 */
abstract class FinagledClientBase {
  private final Service<ThriftClientRequest, byte[]> service;
  private final TProtocolFactory protocolFactory;
  final String serviceName;
  private final StatsReceiver stats;

  FinagledClientBase(Service<ThriftClientRequest, byte[]> service, TProtocolFactory protocolFactory, String serviceName, StatsReceiver stats) {
    this.service = service;
    this.protocolFactory = protocolFactory;
    this.serviceName = serviceName;
    this.stats = stats;
  }

  /**
   * The counters of one call, under the stats scoped by the call's name: its successes, its
   * failures, and under failuresScope one counter per failure class.
   */
  static class __Stats {
    final Counter successCounter;
    final Counter failuresCounter;
    final StatsReceiver failuresScope;

    __Stats(StatsReceiver scope) {
      this.successCounter = scope.counter0("success");
      this.failuresCounter = scope.counter0("failures");
      this.failuresScope = scope.scope("failures");
    }
  }

  __Stats callStats(String name) {
    return new __Stats(stats.scope(name));
  }

  Future<byte[]> send(String name, ThriftStruct args) {
    try {
      TMemoryBuffer buffer = new TMemoryBuffer(512);
      TProtocol oprot = protocolFactory.getProtocol(buffer);
      oprot.writeMessageBegin(new TMessage(name, TMessageType.CALL, 0));
      args.write(oprot);
      oprot.writeMessageEnd();
      return service.apply(new ThriftClientRequest(Arrays.copyOf(buffer.getArray(), buffer.length()), false));
    } catch (TException e) {
      return Future.exception(e);
    }
  }

  /**
   * Reads a reply: an EXCEPTION message is thrown as the TApplicationException it carries,
   * anything else is decoded with the call's result codec.
   */
  <T extends ThriftStruct> T decodeResponse(byte[] responseBytes, ThriftStructCodec<T> codec) throws TException {
    TProtocol iprot = protocolFactory.getProtocol(new TMemoryInputTransport(responseBytes));
    TMessage message = iprot.readMessageBegin();
    if (message.type == TMessageType.EXCEPTION) {
      TApplicationException exception = TApplicationException.readFrom(iprot);
      iprot.readMessageEnd();
      throw exception;
    }
    T result = codec.decode(iprot);
    iprot.readMessageEnd();
    return result;
  }

  TApplicationException missingResult(String name) {
    return new TApplicationException(TApplicationException.MISSING_RESULT, name + " failed: unknown result");
  }
}
