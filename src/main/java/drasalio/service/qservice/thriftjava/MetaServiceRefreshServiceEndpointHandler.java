/*
 * Serves a refreshServiceEndpoint request: decodes its arguments, passes args.endpointID to the
 * implementation, and on completion writes an empty result as the reply for the request's seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class MetaServiceRefreshServiceEndpointHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioMetaTService.FinagledService service;
  private final DrasalioMetaTService.FutureIface iface;

  MetaServiceRefreshServiceEndpointHandler(DrasalioMetaTService.FinagledService service, DrasalioMetaTService.FutureIface iface)
  {
    this.service = service;
    this.iface = iface;
  }

  public Future<byte[]> apply(TProtocol iprot, Integer seqid) {
    try {
      DrasalioMetaTService.refreshServiceEndpoint$args args = DrasalioMetaTService.refreshServiceEndpoint$args.decode(iprot);
      // The whole call message is consumed before the implementation runs.
      iprot.readMessageEnd();
      Future<Void> serviced;
      try {
        serviced = this.iface.refreshServiceEndpoint(args.endpointID);
      } catch (Throwable t) {
        // An exception thrown directly by the implementation is turned into a failed future, so it
        // follows the same rescue path as a future that fails later.
        serviced = Future.exception(t);
      }
      return serviced.flatMap(new MetaServiceRefreshServiceEndpointReply(this, seqid))
        .rescue(new MetaServiceRefreshServiceEndpointRecover(this));

    } catch (TProtocolException e) {
      // For malformed arguments, finish the message and send PROTOCOL_ERROR. If that also fails,
      // the future fails.
      try {
        iprot.readMessageEnd();
        return this.service.exception("refreshServiceEndpoint", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    }
    catch (Throwable t) {
      // Any other error while reading the request fails the future and writes no reply.
      return Future.exception(t);
    }
  }
}
