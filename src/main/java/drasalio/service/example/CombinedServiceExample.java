/*
 * Starts a Finagle Thrift server on a free loopback port backed by InMemoryService, connects a
 * Finagle Thrift client to that same port, and runs every call of the combined service once,
 * printing each reply. The command line supplies the endpoint to add, the query expression and the
 * query's named values. getResults echoes those values back as one row. Calls run strictly in
 * sequence because later ones use ids returned by earlier ones, and client and server are closed
 * in a finally block before the JVM is ended.
 */
package drasalio.service.example;

import com.twitter.finagle.ListeningServer;
import com.twitter.finagle.Service;
import com.twitter.finagle.Thrift;
import com.twitter.finagle.stats.NullStatsReceiver;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.util.Await;
import com.twitter.util.Duration;
import com.twitter.util.Future;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolFactory;

import drasalio.service.qmodel.thriftjava.DrasalioTColumn;
import drasalio.service.qmodel.thriftjava.DrasalioTColumnInfo;
import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioTQueryInfo;
import drasalio.service.qmodel.thriftjava.DrasalioTRow;
import drasalio.service.qmodel.thriftjava.DrasalioTTableInfo;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;
import drasalio.service.qservice.thriftjava.DrasalioCombinedStatefulTService;
import drasalio.service.qservice.thriftjava.DrasalioTException;
import drasalio.service.qservice.thriftjava.DrasalioTResultFrame;
import drasalio.service.qservice.thriftjava.DrasalioTServiceEndpoint;

/**
 * Serves DrasalioCombinedStatefulTService over Finagle's Thrift server on 127.0.0.1 with a small
 * in-memory implementation, calls each of its calls through Finagle's Thrift client and prints
 * what comes back.
 *
 * Arguments: host:port of the endpoint to add, the query expression, then name=value pairs for the
 * query's values.
 */
public class CombinedServiceExample {
  /** Keeps the added endpoints in a list and each query under a new id. */
  static class InMemoryService implements DrasalioCombinedStatefulTService.FutureIface {
    /**
     * Endpoints in the order added; duplicates are kept, since addServiceEndpoint does not look
     * for them.
     */
    private final List<DrasalioTServiceEndpoint> endpoints = new ArrayList<DrasalioTServiceEndpoint>();
    /**
     * Queries under the id query() made for them; this class never removes an entry, so getResults
     * can be asked for the same id any number of times.
     */
    private final Map<DrasalioUUID, DrasalioTQuery> queries = new HashMap<DrasalioUUID, DrasalioTQuery>();

    /**
     * Fills both halves of the id from one random UUID: its 64 high bits and its 64 low bits.
     */
    static DrasalioUUID newId() {
      UUID uuid = UUID.randomUUID();
      return new DrasalioUUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    public Future<List<DrasalioTServiceEndpoint>> getServiceEndpoints() {
      // Returns a copy, so endpoints added later do not appear in a list already handed out.
      return Future.value(new ArrayList<DrasalioTServiceEndpoint>(endpoints));
    }

    public Future<DrasalioTServiceEndpoint> addServiceEndpoint(DrasalioTServiceEndpoint endpoint) {
      // An endpoint that already has an id is stored as given; otherwise a copy gets a fresh
      // random id. The stored value is what the caller receives back.
      DrasalioTServiceEndpoint added = endpoint.isSetEndpointId() ? endpoint : endpoint.copy().endpointId(newId()).build();
      endpoints.add(added);
      return Future.value(added);
    }

    /**
     * Accepts any id, known or not, and does nothing.
     */
    public Future<Void> refreshServiceEndpoint(DrasalioUUID endpointID) {
      return Future.value(null);
    }

    public Future<Boolean> ping() {
      return Future.value(true);
    }

    /**
     * waitNanos is ignored and nothing is stopped here.
     */
    public Future<Void> shutdown(long waitNanos) {
      return Future.value(null);
    }

    public Future<DrasalioUUID> query(DrasalioTQuery query) {
      // Each call gets a new id even for an identical query, so submitting the same query twice
      // stores two entries.
      DrasalioUUID id = newId();
      queries.put(id, query);
      return Future.value(id);
    }

    public Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId) {
      DrasalioTQuery query = queries.get(queryId);
      // An id never returned by query() fails the future with a DrasalioTException of code 1
      // instead of yielding an empty frame.
      if (query == null) {
        return Future.exception(new DrasalioTException(1, "unknown query " + queryId));
      }
      List<DrasalioTColumn> columns = new ArrayList<DrasalioTColumn>();
      // Each query value becomes one column of a single row, name for name and bytes for bytes;
      // the expression is not evaluated, so the result only echoes the values.
      for (Map.Entry<String, ByteBuffer> value : query.getValues().entrySet()) {
        columns.add(new DrasalioTColumn(value.getKey(), value.getValue()));
      }
      DrasalioTRow row = new DrasalioTRow.Builder().columns(columns).build();
      // The returned query info is a copy with queryId set, so the stored query stays unchanged.
      DrasalioTQueryInfo queryInfo = query.getQueryInfo().copy().queryId(queryId).build();
      return Future.value(new DrasalioTResultFrame(queryInfo, Collections.singletonList(row)));
    }
  }

  /**
   * Blocks up to 10 seconds and rethrows a failed future's exception, which is how the unknown-id
   * DrasalioTException reaches the catch in main.
   */
  static <T> T await(Future<T> future) throws Exception {
    return Await.result(future, Duration.fromSeconds(10));
  }

  static String text(ByteBuffer bytes) {
    // Decodes a duplicate so the column's own buffer keeps its position; decoding the buffer
    // itself would consume it, and a second read would give an empty string.
    return StandardCharsets.UTF_8.decode(bytes.duplicate()).toString();
  }

  public static void main(String[] args) throws Exception {
    // Requires at least the endpoint and the expression, and the endpoint must contain a colon.
    if (args.length < 2 || args[0].lastIndexOf(':') < 0) {
      System.err.println("usage: CombinedServiceExample host:port expression [name=value ...]");
      System.exit(2);
    }
    // Splits at the last colon so the host may itself contain colons: "::1:9000" gives host "::1"
    // and port 9000.
    int colon = args[0].lastIndexOf(':');
    DrasalioTServiceEndpoint endpoint =
      new DrasalioTServiceEndpoint(args[0].substring(0, colon), Integer.parseInt(args[0].substring(colon + 1)));
    // Keeps argument order; a repeated name keeps its first position but takes the later value.
    Map<String, ByteBuffer> values = new LinkedHashMap<String, ByteBuffer>();
    for (int i = 2; i < args.length; i++) {
      // Splits at the first '=', so "a=b=c" gives name "a" and value "b=c".
      int equals = args[i].indexOf('=');
      values.put(args[i].substring(0, equals), ByteBuffer.wrap(args[i].substring(equals + 1).getBytes(StandardCharsets.UTF_8)));
    }
    DrasalioTTableInfo table = new DrasalioTTableInfo("memory", "example", "samples");
    DrasalioTQueryInfo queryInfo = new DrasalioTQueryInfo.Builder()
      .querySpace("example")
      .tableInfo(table)
      .columns(Collections.singletonList(new DrasalioTColumnInfo("value")))
      .pagesize(100)
      .build();

    TProtocolFactory protocol = new TBinaryProtocol.Factory();
    // Port 0 lets the OS pick a free port; the client below reads the actual port from
    // boundAddress.
    ListeningServer server = Thrift.server().serve(new InetSocketAddress("127.0.0.1", 0),
      new DrasalioCombinedStatefulTService.FinagledService(new InMemoryService(), protocol));
    Service<ThriftClientRequest, byte[]> service =
      Thrift.client().newService("127.0.0.1:" + ((InetSocketAddress) server.boundAddress()).getPort());
    // Uses the same binary protocol factory as the server, because both sides must encode alike;
    // stats go to NullStatsReceiver and are dropped.
    DrasalioCombinedStatefulTService.FinagledClient client =
      new DrasalioCombinedStatefulTService.FinagledClient(service, protocol, "example", NullStatsReceiver.get());
    try {
      System.out.println("ping: " + await(client.ping()));
      DrasalioTServiceEndpoint added = await(client.addServiceEndpoint(endpoint));
      System.out.println("addServiceEndpoint: " + added);
      System.out.println("getServiceEndpoints: " + await(client.getServiceEndpoints()));
      // Refreshes the id the server returned, which InMemoryService assigned if the endpoint had
      // none.
      await(client.refreshServiceEndpoint(added.getEndpointId()));
      System.out.println("refreshServiceEndpoint: done for " + added.getEndpointId());
      DrasalioUUID queryId = await(client.query(new DrasalioTQuery(queryInfo, values, args[1])));
      System.out.println("query: " + queryId);
      DrasalioTResultFrame frame = await(client.getResults(queryId));
      StringBuilder row = new StringBuilder();
      // The server answers with exactly one row, so index 0 exists; columns after the first are
      // preceded by ", ".
      for (DrasalioTColumn column : frame.getRows().get(0).getColumns()) {
        row.append(row.length() == 0 ? "" : ", ").append(column.getName()).append('=').append(text(column.getValue()));
      }
      System.out.println("getResults: " + frame.getQueryInfo() + " row [" + row + "]");
      try {
        // A fresh random id was never stored by query(), so this call is expected to fail.
        await(client.getResults(InMemoryService.newId()));
      } catch (DrasalioTException e) {
        System.out.println("getResults of an unknown id: " + e);
      }
      await(client.shutdown(0L));
      System.out.println("shutdown: done");
    } finally {
      // Await.ready waits for each close without rethrowing a failed close; the client is closed
      // before the server it talks to.
      Await.ready(service.close(), Duration.fromSeconds(10));
      Await.ready(server.close(), Duration.fromSeconds(10));
    }
    // Finagle's timer threads are not daemons, so the example ends the JVM itself.
    System.exit(0);
  }
}
