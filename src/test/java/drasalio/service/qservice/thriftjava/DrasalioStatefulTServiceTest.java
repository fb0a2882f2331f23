/*
 * Tests the stateful service end to end: query stores a query and returns an id, and getResults
 * reads it back by that id. Stateful keeps queries in a map keyed by the ids it makes and builds
 * each result frame from the stored query, so asking twice with the same id yields equal frames.
 * sampleQuery is shared with the combined and stateless tests and builds a new query at each call,
 * so tests compare queries by value.
 */
package drasalio.service.qservice.thriftjava;

import static drasalio.service.qservice.thriftjava.Loopback.PROTOCOL;
import static drasalio.service.qservice.thriftjava.Loopback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.twitter.finagle.stats.NullStatsReceiver;
import com.twitter.util.Future;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import drasalio.service.qmodel.thriftjava.DrasalioTColumn;
import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioTRow;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;

public class DrasalioStatefulTServiceTest {
  /**
   * Keeps each query under a new id; an empty expression or an unknown id fails with the declared
   * exception.
   */
  static class Stateful implements DrasalioStatefulTService.FutureIface {
    /**
     * Keyed by DrasalioUUID, so an id decoded from the wire finds the entry stored under the equal
     * id that was sent.
     */
    final Map<DrasalioUUID, DrasalioTQuery> queries = new HashMap<DrasalioUUID, DrasalioTQuery>();

    public Future<DrasalioUUID> query(DrasalioTQuery query) {
      if (query.getQueryExpression().isEmpty()) {
        return Future.exception(new DrasalioTException(400, "empty query"));
      }
      // The high bits count stored queries from one and the low bits are fixed at 99, so the first
      // query gets (1, 99), as the test checks.
      DrasalioUUID id = new DrasalioUUID(queries.size() + 1, 99L);
      queries.put(id, query);
      return Future.value(id);
    }

    public Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId) {
      DrasalioTQuery query = queries.get(queryId);
      // An unknown id fails with code 404 and the id's text form in the message, for example no
      // query DrasalioUUID(5,5).
      if (query == null) {
        return Future.exception(new DrasalioTException(404, "no query " + queryId));
      }
      // The one row has a single column named q holding the expression's bytes in the platform
      // default charset.
      DrasalioTRow row = new DrasalioTRow.Builder()
        .columns(Arrays.asList(new DrasalioTColumn("q", ByteBuffer.wrap(query.getQueryExpression().getBytes()))))
        .build();
      return Future.value(new DrasalioTResultFrame(query.getQueryInfo(), Collections.singletonList(row)));
    }
  }

  /**
   * The value map has one entry, n, with two bytes; the expression select 1 is not empty, so query
   * accepts it.
   */
  static DrasalioTQuery sampleQuery() {
    Map<String, ByteBuffer> values = new HashMap<String, ByteBuffer>();
    values.put("n", ByteBuffer.wrap(new byte[] {1, 2}));
    return new DrasalioTQuery(ModelRoundTripTest.queryInfo(), values, "select 1");
  }

  @Test
  public void queryThenResultsOverFinagle() throws Exception {
    Stateful stateful = new Stateful();
    try (Loopback loopback = new Loopback(new DrasalioStatefulTService.FinagledService(stateful, PROTOCOL))) {
      DrasalioStatefulTService.FinagledClient client =
        new DrasalioStatefulTService.FinagledClient(loopback.client, PROTOCOL, "stateful", NullStatsReceiver.get());

      DrasalioUUID id = await(client.query(sampleQuery()));
      assertEquals(new DrasalioUUID(1L, 99L), id);
      assertEquals(sampleQuery(), stateful.queries.get(id));
      // The frame the implementation builds directly must equal the one decoded by the client.
      assertEquals(await(stateful.getResults(id)), await(client.getResults(id)));
    }
  }

  @Test
  public void declaredExceptionReachesTheClient() throws Exception {
    try (Loopback loopback = new Loopback(new DrasalioStatefulTService.FinagledService(new Stateful(), PROTOCOL))) {
      DrasalioStatefulTService.FinagledClient client =
        new DrasalioStatefulTService.FinagledClient(loopback.client, PROTOCOL, "stateful", NullStatsReceiver.get());
      try {
        // Nothing was stored in this Stateful, so id (5, 5) is unknown and the declared 404
        // reaches the client with its message.
        await(client.getResults(new DrasalioUUID(5L, 5L)));
        fail("an unknown query id must fail");
      } catch (DrasalioTException e) {
        assertEquals(404, e.getWhat());
        assertEquals("no query DrasalioUUID(5,5)", e.getWhy());
      }
      DrasalioTQuery empty = new DrasalioTQuery(ModelRoundTripTest.queryInfo(), Collections.emptyMap(), "");
      // The empty query fails with the declared 400, and its reply still names query; likewise the
      // 404 reply for getResults.
      assertEquals("query", loopback.replyName("query", new DrasalioStatefulTService.query$args(empty)));
      assertEquals("getResults", loopback.replyName("getResults", new DrasalioStatefulTService.getResults$args(new DrasalioUUID(5L, 5L))));
    }
  }
}
