/*
 * Turns the raw reply bytes of an addServiceEndpoint call into the endpoint the server returned,
 * or into a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class MetaClientAddServiceEndpointDecoder extends Function<byte[], Future<DrasalioTServiceEndpoint>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientAddServiceEndpointDecoder(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<DrasalioTServiceEndpoint> apply(byte[] in)
  {
    try
    {
      DrasalioMetaTService.addServiceEndpoint$result result = 
        this.client.decodeResponse(in, 
        DrasalioMetaTService.addServiceEndpoint$result.CODEC);
      // An unset success field means the reply carried no value, so the call fails with the
      // client's missingResult error for this name.
      if (!result.success.isDefined()) return Future.exception(this.client.missingResult("addServiceEndpoint"));
      return Future.value(result.success.get());
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
