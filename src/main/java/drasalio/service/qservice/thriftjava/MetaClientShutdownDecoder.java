/*
 * Reads the reply to a shutdown call, whose success carries no value.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class MetaClientShutdownDecoder extends Function<byte[], Future<Void>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientShutdownDecoder(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<Void> apply(byte[] in)
  {
    try
    {
      // The result is discarded; only whether decoding throws matters, with a TException turning
      // into a failed future.
      this.client.decodeResponse(in, 
        DrasalioMetaTService.shutdown$result.CODEC);

      return Future.value(null);
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
