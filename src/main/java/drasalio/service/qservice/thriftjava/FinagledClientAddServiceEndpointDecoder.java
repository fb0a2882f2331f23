/*
 * Turns the raw reply bytes of an addServiceEndpoint call into a future endpoint. The bytes are
 * decoded with the method's result codec, and a set success field completes the future. A reply
 * without that field, or bytes that fail to decode, fail the future instead.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class FinagledClientAddServiceEndpointDecoder extends Function<byte[], Future<DrasalioTServiceEndpoint>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientAddServiceEndpointDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<DrasalioTServiceEndpoint> apply(byte[] in) {
    try {
      DrasalioCombinedStatefulTService.addServiceEndpoint$result response = client.decodeResponse(
          in, DrasalioCombinedStatefulTService.addServiceEndpoint$result.CODEC);
      
      
      if (response.success.isDefined()) {
        return Future.value(response.success.get());
      } else {
        // The client builds the failure given the method name, so the error says which call came
        // back with no result.
        return Future.exception(client.missingResult("addServiceEndpoint"));
      }
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
