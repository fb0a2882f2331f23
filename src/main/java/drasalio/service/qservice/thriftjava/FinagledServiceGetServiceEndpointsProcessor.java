/*
 * Serves one incoming getServiceEndpoints request. It reads the argument struct and the message
 * end from the protocol, calls the implementation, and chains the resulting future through a reply
 * step and a recover step. A malformed request is answered with a protocol-error application
 * exception, and any other failure becomes a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class FinagledServiceGetServiceEndpointsProcessor extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioCombinedStatefulTService.FinagledService service;
  
  private final DrasalioCombinedStatefulTService.FutureIface iface;
  
  FinagledServiceGetServiceEndpointsProcessor(DrasalioCombinedStatefulTService.FinagledService service,
      DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;
  }

  public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
    try {
      // The decoded arguments are not kept; reading them moves the protocol up to the message end.
      DrasalioCombinedStatefulTService.getServiceEndpoints$args.decode(iprot);
      iprot.readMessageEnd();
      Future<java.util.List<DrasalioTServiceEndpoint>> result = null;
      // A synchronous throw from the implementation becomes a failed future, so it takes the same
      // path as an asynchronous failure.
      try {
        
        result = iface.getServiceEndpoints();
        
      } catch (Throwable t) {
        result = Future.exception(t);
      }
      
      // The reply step encodes a successful list with the request's seqid; the recover step
      // returns failures unchanged.
      return result.flatMap(new FinagledServiceGetServiceEndpointsReply(this, seqid)).rescue(new FinagledServiceGetServiceEndpointsRecover(this));
    } catch (TProtocolException e) {
      try {
        // The message end is still read before the error reply is built. If this read or the reply
        // fails too, that error is returned as a failed future.
        iprot.readMessageEnd();
        return service.exception(
            "getServiceEndpoints",
            seqid,
            TApplicationException.PROTOCOL_ERROR,
            e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    } catch (Throwable t) {
      // Any other error raised while reading the request is passed back as a failed future.
      return Future.exception(t);
    }
  }
}
