/*
 * Settles the future of a refreshServiceEndpoint call from its reply bytes. The call returns
 * nothing, so a reply that decodes completes with null, and a TException from decoding fails the
 * future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class FinagledClientRefreshServiceEndpointDecoder extends Function<byte[], Future<Void>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientRefreshServiceEndpointDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<Void> apply(byte[] in) {
    try {
      // The decoded result is discarded, but decoding still runs so malformed bytes surface as a
      // TException.
      client.decodeResponse(
          in, DrasalioCombinedStatefulTService.refreshServiceEndpoint$result.CODEC);
      
      
      // Completes with null because the call has no return value.
      return Future.value(null);
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
