/*
 * Turns the reply bytes of a getServiceEndpoints call into the list of endpoints, or into a failed
 * future when the reply can't be read or holds no result.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import java.util.List;

import org.apache.thrift.TException;

class MetaClientGetServiceEndpointsDecoder extends Function<byte[], Future<List<DrasalioTServiceEndpoint>>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientGetServiceEndpointsDecoder(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<List<DrasalioTServiceEndpoint>> apply(byte[] in)
  {
    try
    {
      DrasalioMetaTService.getServiceEndpoints$result result = 
        this.client.decodeResponse(in, 
        DrasalioMetaTService.getServiceEndpoints$result.CODEC);
      // Without a set success field there is nothing to return, so the call fails with
      // missingResult("getServiceEndpoints").
      if (!result.success.isDefined()) return Future.exception(this.client.missingResult("getServiceEndpoints"));
      return Future.value(result.success.get());
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
