/*
 * Rescue step of the addServiceEndpoint handler: returns every failure as a failed future of the
 * same throwable, so no error reply is written for it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServiceAddServiceEndpointRecover extends Function<Throwable, Future<byte[]>> {
  final MetaServiceAddServiceEndpointHandler outer;

  MetaServiceAddServiceEndpointRecover(MetaServiceAddServiceEndpointHandler outer) {
    this.outer = outer;
  }

  public Future<byte[]> apply(Throwable t) { return Future.exception(t); }

}
