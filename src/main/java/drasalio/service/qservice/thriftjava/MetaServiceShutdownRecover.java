/*
 * Rescue step of the shutdown handler, returning each failure as a failed future of the same
 * throwable.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServiceShutdownRecover extends Function<Throwable, Future<byte[]>> {
  final MetaServiceShutdownHandler outer;
  
  MetaServiceShutdownRecover(final MetaServiceShutdownHandler outer)
  {
    this.outer = outer;
  }
  
  public Future<byte[]> apply(Throwable t) { return Future.exception(t); }
}
