/*
 * Reads the reply to refreshServiceEndpoint, which returns nothing on success.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class MetaClientRefreshServiceEndpointDecoder extends Function<byte[], Future<Void>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientRefreshServiceEndpointDecoder(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<Void> apply(byte[] in)
  {
    try
    {
      // The decoded result is dropped; decoding still runs so that a reply that fails to decode,
      // raising TException, fails the future instead of counting as success.
      this.client.decodeResponse(in, 
        DrasalioMetaTService.refreshServiceEndpoint$result.CODEC);

      return Future.value(null);
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
