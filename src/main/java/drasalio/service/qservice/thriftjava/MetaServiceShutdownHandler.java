/*
 * Serves a shutdown request: decodes its arguments, calls the implementation's shutdown with
 * args.waitNanos, and once that future completes writes an empty result as the reply for the
 * request's seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class MetaServiceShutdownHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioMetaTService.FinagledService service;
  private final DrasalioMetaTService.FutureIface iface;
  
  MetaServiceShutdownHandler(final DrasalioMetaTService.FinagledService service, final DrasalioMetaTService.FutureIface iface)
  {
    this.service = service;
    this.iface = iface;
  }
  
  public Future<byte[]> apply(TProtocol iprot, final Integer seqid)
  {
    try
    {
      final DrasalioMetaTService.shutdown$args args = DrasalioMetaTService.shutdown$args.decode(iprot);
      iprot.readMessageEnd();
      
      Future<Void> result;
      try
      {
        result = this.iface.shutdown(args.waitNanos);
      } catch (Throwable t) {
        // A synchronous throw from shutdown becomes a failed future and goes through Recover like
        // a later failure.
        result = Future.exception(t);
      }
      return result.flatMap(new MetaServiceShutdownReply(this, seqid))
          .rescue(new MetaServiceShutdownRecover(this));
    } catch (TProtocolException e) {
      // For malformed arguments the rest of the message is read and a PROTOCOL_ERROR reply is
      // sent; if that fails, the future fails.
      try {
        iprot.readMessageEnd();
        return this.service.exception("shutdown", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    }
    catch (Throwable t) {
      // Other errors fail the future.
      return Future.exception(t);
    }
  }
}
