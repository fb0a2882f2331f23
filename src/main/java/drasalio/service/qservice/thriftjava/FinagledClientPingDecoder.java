/*
 * Decodes the reply bytes of a ping call into a future Boolean using the ping result codec. A set
 * success field completes the future, while a missing field or a decoding TException fails it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class FinagledClientPingDecoder extends Function<byte[], Future<Boolean>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientPingDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<Boolean> apply(byte[] in) {
    try {
      DrasalioCombinedStatefulTService.ping$result response = client.decodeResponse(
          in, DrasalioCombinedStatefulTService.ping$result.CODEC);
      
      
      if (response.success.isDefined()) {
        // A false value is still a successful reply; only an absent field leads to the
        // missing-result failure.
        return Future.value(response.success.get());
      } else {
        return Future.exception(client.missingResult("ping"));
      }
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
