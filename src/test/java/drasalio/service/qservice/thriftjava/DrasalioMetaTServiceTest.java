/*
 * Tests the meta service end to end: calls travel through a Finagle client and server on loopback
 * to Meta, which keeps added endpoints and the last refresh and shutdown arguments in fields the
 * tests read back. Further tests check the client's per-call stats counters, the answer to a call
 * the service does not have, a reply that holds no result, and a request whose argument cannot be
 * decoded. The last two write or answer raw Thrift messages by hand, so the client and server see
 * bytes the generated code would not produce.
 */
package drasalio.service.qservice.thriftjava;

import static drasalio.service.qservice.thriftjava.Loopback.PROTOCOL;
import static drasalio.service.qservice.thriftjava.Loopback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.twitter.finagle.Service;
import com.twitter.finagle.stats.InMemoryStatsReceiver;
import com.twitter.finagle.stats.NullStatsReceiver;
import com.twitter.finagle.stats.ReadableCounter;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.util.Future;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.junit.Test;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

public class DrasalioMetaTServiceTest {
  /**
   * Keeps added endpoints in call order; ping succeeds while healthy is true and otherwise fails
   * with an exception the service does not declare.
   */
  static class Meta implements DrasalioMetaTService.FutureIface {
    final List<DrasalioTServiceEndpoint> endpoints = new ArrayList<DrasalioTServiceEndpoint>();
    DrasalioUUID refreshed;
    long waitNanos;
    boolean healthy = true;

    public Future<List<DrasalioTServiceEndpoint>> getServiceEndpoints() {
      // The live list is returned, so a direct caller sees later additions; over the wire it is
      // encoded at reply time.
      return Future.value(endpoints);
    }

    public Future<DrasalioTServiceEndpoint> addServiceEndpoint(DrasalioTServiceEndpoint endpoint) {
      // The id's high bits are the list size plus one and its low bits zero, so the first endpoint
      // gets (1, 0) and the second (2, 0); copy keeps the caller's host and port.
      DrasalioTServiceEndpoint added = endpoint.copy().endpointId(new DrasalioUUID(endpoints.size() + 1, 0L)).build();
      endpoints.add(added);
      return Future.value(added);
    }

    public Future<Void> refreshServiceEndpoint(DrasalioUUID endpointID) {
      refreshed = endpointID;
      // A Void future is completed with null.
      return Future.value(null);
    }

    public Future<Boolean> ping() {
      // IllegalStateException is not a declared Thrift exception, so the client receives a
      // TApplicationException, as the stats test expects.
      return healthy ? Future.value(true) : Future.<Boolean>exception(new IllegalStateException("down"));
    }

    public Future<Void> shutdown(long waitNanos) {
      this.waitNanos = waitNanos;
      return Future.value(null);
    }
  }

  @Test
  public void callsReachTheImplementationAndTheirResultsComeBack() throws Exception {
    Meta meta = new Meta();
    try (Loopback loopback = new Loopback(new DrasalioMetaTService.FinagledService(meta, PROTOCOL))) {
      DrasalioMetaTService.FinagledClient client =
        new DrasalioMetaTService.FinagledClient(loopback.client, PROTOCOL, "meta", NullStatsReceiver.get());

      DrasalioTServiceEndpoint first = await(client.addServiceEndpoint(new DrasalioTServiceEndpoint("db1.local", 7000)));
      DrasalioTServiceEndpoint second = await(client.addServiceEndpoint(new DrasalioTServiceEndpoint("db2.local", 7001)));
      // The list held one endpoint when the second was added, so its id is (2, 0).
      assertEquals(new DrasalioUUID(2L, 0L), second.getEndpointId());
      assertEquals(Arrays.asList(first, second), await(client.getServiceEndpoints()));

      await(client.refreshServiceEndpoint(first.getEndpointId()));
      assertEquals(first.getEndpointId(), meta.refreshed);
      assertTrue(await(client.ping()));
      await(client.shutdown(1500L));
      assertEquals(1500L, meta.waitNanos);
    }
  }

  /** The stats listener may run just after the call's future is satisfied, so this waits a little. */
  static void assertCount(long expected, InMemoryStatsReceiver stats, String... name) throws Exception {
    // The counter is found by its path, for example ping and success, or ping, failures and the
    // exception class name.
    ReadableCounter counter = (ReadableCounter) stats.counter(name);
    // Polls at most 100 times at 20 ms, about two seconds, and stops as soon as the count matches;
    // the assert below then reports the actual value if it never does.
    for (int i = 0; i < 100 && counter.apply() != expected; i++) {
      Thread.sleep(20);
    }
    assertEquals(expected, counter.apply());
  }

  @Test
  public void clientCountsSuccessesAndFailuresPerCall() throws Exception {
    Meta meta = new Meta();
    // InMemoryStatsReceiver keeps counters readable in memory, where the other tests pass
    // NullStatsReceiver.
    InMemoryStatsReceiver stats = new InMemoryStatsReceiver();
    try (Loopback loopback = new Loopback(new DrasalioMetaTService.FinagledService(meta, PROTOCOL))) {
      DrasalioMetaTService.FinagledClient client =
        new DrasalioMetaTService.FinagledClient(loopback.client, PROTOCOL, "meta", stats);

      await(client.ping());
      // From here ping fails inside the server.
      meta.healthy = false;
      try {
        await(client.ping());
        fail("ping should fail");
      } catch (TApplicationException expected) {
        // the server answers an undeclared failure with an application exception
      }
      // One ping succeeded and one failed, and the failure is also counted under its exception
      // class; shutdown was never called, so its success count stays zero.
      assertCount(1L, stats, "ping", "success");
      assertCount(1L, stats, "ping", "failures");
      assertCount(1L, stats, "ping", "failures", TApplicationException.class.getName());
      assertCount(0L, stats, "shutdown", "success");
    }
  }

  @Test
  public void unknownMethodComesBackAsUnknownMethod() throws Exception {
    // The handler gets no implementation; the unknown-method answer comes before any call on it.
    DrasalioStatefulTService.FutureIface none = null;
    try (Loopback loopback = new Loopback(new DrasalioStatefulTService.FinagledService(none, PROTOCOL))) {
      DrasalioMetaTService.FinagledClient client =
        new DrasalioMetaTService.FinagledClient(loopback.client, PROTOCOL, "meta", NullStatsReceiver.get());
      try {
        await(client.ping());
        fail("ping is not a call of the stateful service");
      } catch (TApplicationException e) {
        // The stateful service has no ping, so its server answers with UNKNOWN_METHOD.
        assertEquals(TApplicationException.UNKNOWN_METHOD, e.getType());
      }
    }
  }

  @Test
  public void replyWithoutItsResultFailsAsMissingResult() throws Exception {
    // Answers every request with a REPLY under the call's name and seqid, whose ping result struct
    // has no field set.
    Service<byte[], byte[]> answersNothing = new Service<byte[], byte[]>() {
      public Future<byte[]> apply(byte[] request) {
        try {
          TMessage call = PROTOCOL.getProtocol(new TMemoryInputTransport(request)).readMessageBegin();
          TMemoryBuffer buffer = new TMemoryBuffer(64);
          TProtocol oprot = PROTOCOL.getProtocol(buffer);
          oprot.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
          // The builder sets nothing, so only the struct's stop marker is written and the client
          // finds neither a success nor an error.
          new DrasalioMetaTService.ping$result.Builder().build().write(oprot);
          // The buffer's array can be longer than what was written, so only length() bytes are
          // copied out.
          return Future.value(Arrays.copyOf(buffer.getArray(), buffer.length()));
        } catch (Exception e) {
          return Future.exception(e);
        }
      }
    };
    try (Loopback loopback = new Loopback(answersNothing)) {
      DrasalioMetaTService.FinagledClient client =
        new DrasalioMetaTService.FinagledClient(loopback.client, PROTOCOL, "meta", NullStatsReceiver.get());
      try {
        await(client.ping());
        fail("a reply without success must fail");
      } catch (TApplicationException e) {
        assertEquals(TApplicationException.MISSING_RESULT, e.getType());
      }
    }
  }

  @Test
  public void malformedArgumentComesBackAsProtocolError() throws Exception {
    try (Loopback loopback = new Loopback(new DrasalioMetaTService.FinagledService(new Meta(), PROTOCOL))) {
      DrasalioMetaTService.FinagledClient client =
        new DrasalioMetaTService.FinagledClient(loopback.client, PROTOCOL, "meta", NullStatsReceiver.get());
      // Builds an addServiceEndpoint CALL by hand that opens the endpoint struct and declares a
      // string host field, then stops after the length.
      TMemoryBuffer buffer = new TMemoryBuffer(64);
      TProtocol oprot = PROTOCOL.getProtocol(buffer);
      oprot.writeMessageBegin(new TMessage("addServiceEndpoint", TMessageType.CALL, 0));
      oprot.writeStructBegin(new TStruct("addServiceEndpoint_args"));
      oprot.writeFieldBegin(new TField("endpoint", TType.STRUCT, (short) 1));
      oprot.writeStructBegin(new TStruct("DrasalioTServiceEndpoint"));
      oprot.writeFieldBegin(new TField("host", TType.STRING, (short) 1));
      // The binary protocol refuses a negative string length while the server reads the host, and
      // the server answers with an exception reply of type PROTOCOL_ERROR, as checked below.
      oprot.writeI32(-1);
      byte[] request = Arrays.copyOf(buffer.getArray(), buffer.length());

      // The raw request goes straight to the Finagle service, past the generated client's
      // encoding; false marks a call that waits for a reply.
      byte[] reply = await(loopback.client.apply(new ThriftClientRequest(request, false)));
      try {
        // decodeResponse throws the exception reply as a TApplicationException carrying its type.
        client.decodeResponse(reply, DrasalioMetaTService.addServiceEndpoint$result.CODEC);
        fail("a negative string length must be refused");
      } catch (TApplicationException e) {
        assertEquals(TApplicationException.PROTOCOL_ERROR, e.getType());
      }
    }
  }
}
