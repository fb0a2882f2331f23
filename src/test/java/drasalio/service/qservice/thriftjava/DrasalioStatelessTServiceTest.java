/*
 * Tests the stateless service, whose getResults takes a query id and a page index. Stateless
 * records each query in a list and each page request as the id's low bits and the page index
 * joined by a colon, so the test can check what the server received and in which order. Every
 * frame it returns for an existing page uses the query info of the first stored query.
 */
package drasalio.service.qservice.thriftjava;

import static drasalio.service.qservice.thriftjava.Loopback.PROTOCOL;
import static drasalio.service.qservice.thriftjava.Loopback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.twitter.finagle.stats.NullStatsReceiver;
import com.twitter.util.Future;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioTRow;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;

public class DrasalioStatelessTServiceTest {
  /**
   * Answers each page with one row whose id is the page index; pages past 9 do not exist, nor does
   * an empty query.
   */
  static class Stateless implements DrasalioStatelessTService.FutureIface {
    final List<DrasalioTQuery> queries = new ArrayList<DrasalioTQuery>();
    final List<String> pagesAsked = new ArrayList<String>();

    public Future<DrasalioUUID> query(DrasalioTQuery query) {
      if (query.getQueryExpression().isEmpty()) {
        return Future.exception(new DrasalioTException(400, "empty query"));
      }
      queries.add(query);
      // The high bits are zero and the low bits are the list size after the add, so the first
      // query gets (0, 1), the 1 seen in the page records.
      return Future.value(new DrasalioUUID(0L, queries.size()));
    }

    public Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId, int pageIndex) {
      // Recorded before the range check, so a refused page is listed too.
      pagesAsked.add(queryId.getLeastSigBits() + ":" + pageIndex);
      // Pages 0 to 9 exist; 10 and above fail with code 416.
      if (pageIndex > 9) {
        return Future.exception(new DrasalioTException(416, "no page " + pageIndex));
      }
      // The row id is the page index as one byte, so page 2 gives {2}; the cast keeps only the low
      // eight bits.
      DrasalioTRow row = new DrasalioTRow.Builder().rowId(ByteBuffer.wrap(new byte[] {(byte) pageIndex})).build();
      // With no query stored yet, get(0) throws IndexOutOfBoundsException, which the service does
      // not declare.
      return Future.value(new DrasalioTResultFrame(queries.get(0).getQueryInfo(), Collections.singletonList(row)));
    }
  }

  @Test
  public void queryThenPagesOverFinagle() throws Exception {
    Stateless stateless = new Stateless();
    try (Loopback loopback = new Loopback(new DrasalioStatelessTService.FinagledService(stateless, PROTOCOL))) {
      DrasalioStatelessTService.FinagledClient client =
        new DrasalioStatelessTService.FinagledClient(loopback.client, PROTOCOL, "stateless", NullStatsReceiver.get());

      DrasalioUUID id = await(client.query(DrasalioStatefulTServiceTest.sampleQuery()));
      assertEquals(DrasalioStatefulTServiceTest.sampleQuery(), stateless.queries.get(0));
      DrasalioTResultFrame first = await(client.getResults(id, 0));
      DrasalioTResultFrame third = await(client.getResults(id, 2));

      // The one query sent has low bits 1, so the two page calls are recorded as 1:0 and 1:2 in
      // call order.
      assertEquals(List.of("1:0", "1:2"), stateless.pagesAsked);
      assertEquals(ByteBuffer.wrap(new byte[] {0}), first.getRows().get(0).getRowId());
      assertEquals(ByteBuffer.wrap(new byte[] {2}), third.getRows().get(0).getRowId());
      assertEquals(stateless.queries.get(0).getQueryInfo(), third.getQueryInfo());

      try {
        await(client.getResults(id, 10));
        fail("page 10 does not exist");
      } catch (DrasalioTException e) {
        assertEquals(416, e.getWhat());
        assertEquals("no page 10", e.getWhy());
      }
      DrasalioTQuery empty = new DrasalioTQuery(ModelRoundTripTest.queryInfo(), Collections.emptyMap(), "");
      assertEquals("query", loopback.replyName("query", new DrasalioStatelessTService.query$args(empty)));
      // Page 10 fails inside the server, yet the reply still carries the name getResults.
      assertEquals("getResults", loopback.replyName("getResults", new DrasalioStatelessTService.getResults$args(id, 10)));
    }
  }
}
