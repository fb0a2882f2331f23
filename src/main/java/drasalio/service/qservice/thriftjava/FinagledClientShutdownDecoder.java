/*
 * Settles the future of a shutdown call from its reply bytes. A reply that decodes completes the
 * future with null, since the call returns nothing, while a decoding TException fails it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class FinagledClientShutdownDecoder extends Function<byte[], Future<Void>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientShutdownDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<Void> apply(byte[] in) {
    try {
      // The result is decoded only to detect malformed bytes; its contents are not used.
      client.decodeResponse(
          in, DrasalioCombinedStatefulTService.shutdown$result.CODEC);
      
      
      return Future.value(null);
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
