/*
 * Decodes the reply bytes of a getServiceEndpoints call into a future list of endpoints. It uses
 * the method's result codec. A set success field completes the future, while an absent field or a
 * decoding TException fails it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class FinagledClientGetServiceEndpointsDecoder extends Function<byte[], Future<java.util.List<DrasalioTServiceEndpoint>>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientGetServiceEndpointsDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<java.util.List<DrasalioTServiceEndpoint>> apply(byte[] in) {
    try {
      DrasalioCombinedStatefulTService.getServiceEndpoints$result response = client.decodeResponse(
          in, DrasalioCombinedStatefulTService.getServiceEndpoints$result.CODEC);
      
      
      // An empty list still counts as a defined success and completes normally; only an absent
      // field is a missing result.
      if (response.success.isDefined()) {
        return Future.value(response.success.get());
      } else {
        return Future.exception(client.missingResult("getServiceEndpoints"));
      }
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
