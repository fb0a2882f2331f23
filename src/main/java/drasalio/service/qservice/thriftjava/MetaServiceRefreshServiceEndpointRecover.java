/*
 * Rescue step of the refreshServiceEndpoint handler: any failure is returned as a failed future of
 * the same throwable, so no error reply is produced here.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServiceRefreshServiceEndpointRecover extends Function<Throwable, Future<byte[]>> {
  final MetaServiceRefreshServiceEndpointHandler outer;

  MetaServiceRefreshServiceEndpointRecover(MetaServiceRefreshServiceEndpointHandler outer) {
    this.outer = outer;
  }

  public Future<byte[]> apply(Throwable t) { return Future.exception(t); }

}
