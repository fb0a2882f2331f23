/*
 * Tests one service that answers both the meta calls and the stateful query calls over a single
 * Finagle Thrift connection. Combined forwards each of its seven methods to the meta or stateful
 * test implementation, and the test reads those delegates' recorded state back to see what each
 * call carried. Loopback starts the server for the test and closes it afterward, and its await
 * bounds every call to ten seconds.
 */
package drasalio.service.qservice.thriftjava;

import static drasalio.service.qservice.thriftjava.Loopback.PROTOCOL;
import static drasalio.service.qservice.thriftjava.Loopback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.twitter.finagle.stats.NullStatsReceiver;
import com.twitter.util.Future;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;

public class DrasalioCombinedStatefulTServiceTest {
  /** The meta and stateful implementations of the other tests behind one interface. */
  static class Combined implements DrasalioCombinedStatefulTService.FutureIface {
    /**
     * The delegates are kept as fields so the test can read what they recorded, such as refreshed,
     * waitNanos and the stored queries.
     */
    final DrasalioMetaTServiceTest.Meta meta = new DrasalioMetaTServiceTest.Meta();
    final DrasalioStatefulTServiceTest.Stateful stateful = new DrasalioStatefulTServiceTest.Stateful();

    public Future<List<DrasalioTServiceEndpoint>> getServiceEndpoints() {
      return meta.getServiceEndpoints();
    }

    public Future<DrasalioTServiceEndpoint> addServiceEndpoint(DrasalioTServiceEndpoint endpoint) {
      return meta.addServiceEndpoint(endpoint);
    }

    public Future<Void> refreshServiceEndpoint(DrasalioUUID endpointID) {
      return meta.refreshServiceEndpoint(endpointID);
    }

    public Future<Boolean> ping() {
      return meta.ping();
    }

    public Future<Void> shutdown(long waitNanos) {
      return meta.shutdown(waitNanos);
    }

    public Future<DrasalioUUID> query(DrasalioTQuery query) {
      return stateful.query(query);
    }

    public Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId) {
      return stateful.getResults(queryId);
    }
  }

  @Test
  public void allSevenCallsOverFinagle() throws Exception {
    Combined combined = new Combined();
    // The try-with-resources closes client and server even when an assertion fails partway.
    try (Loopback loopback = new Loopback(new DrasalioCombinedStatefulTService.FinagledService(combined, PROTOCOL))) {
      DrasalioCombinedStatefulTService.FinagledClient client =
        new DrasalioCombinedStatefulTService.FinagledClient(loopback.client, PROTOCOL, "combined", NullStatsReceiver.get());

      assertTrue(await(client.ping()));
      // Meta numbers endpoints from one, so this first endpoint comes back with id (1, 0).
      DrasalioTServiceEndpoint added = await(client.addServiceEndpoint(new DrasalioTServiceEndpoint("db1.local", 7000)));
      assertEquals("db1.local", added.getHost());
      // The list holds only the endpoint just added, so this also checks that the id assigned by
      // the server survives encoding in both directions.
      assertEquals(Collections.singletonList(added), await(client.getServiceEndpoints()));
      await(client.refreshServiceEndpoint(added.getEndpointId()));
      assertEquals(added.getEndpointId(), combined.meta.refreshed);

      // Stateful stores the decoded query under the id it returns, so the map lookup shows the
      // query arrived equal to what was sent.
      DrasalioUUID id = await(client.query(DrasalioStatefulTServiceTest.sampleQuery()));
      assertEquals(DrasalioStatefulTServiceTest.sampleQuery(), combined.stateful.queries.get(id));
      // The direct call on the implementation gives the expected frame to compare with the one
      // that came over the wire.
      assertEquals(await(combined.getResults(id)), await(client.getResults(id)));
      // An empty expression makes Stateful fail with code 400; because DrasalioTException is
      // declared, the client rethrows it as itself and not as an application exception.
      try {
        DrasalioTQuery empty = new DrasalioTQuery(ModelRoundTripTest.queryInfo(), Collections.emptyMap(), "");
        await(client.query(empty));
        fail("an empty query must fail");
      } catch (DrasalioTException e) {
        assertEquals(400, e.getWhat());
      }
      DrasalioTQuery empty = new DrasalioTQuery(ModelRoundTripTest.queryInfo(), Collections.emptyMap(), "");
      // Even a reply that carries the declared error is sent under the name of the call it
      // answers.
      assertEquals("query", loopback.replyName("query", new DrasalioCombinedStatefulTService.query$args(empty)));
      assertEquals("getResults", loopback.replyName("getResults", new DrasalioCombinedStatefulTService.getResults$args(new DrasalioUUID(5L, 5L))));

      // Meta only records the wait it is given, so the value 20 is checked on the delegate.
      await(client.shutdown(20L));
      assertEquals(20L, combined.meta.waitNanos);
    }
  }
}
