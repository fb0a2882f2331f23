/*
 * Answers a ping request: reads the empty argument struct, calls the implementation's ping, and
 * maps the Boolean into a reply tagged with the seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class MetaServicePingHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioMetaTService.FinagledService service;
  private final DrasalioMetaTService.FutureIface iface;
  
  MetaServicePingHandler(final DrasalioMetaTService.FinagledService service, final DrasalioMetaTService.FutureIface iface)
  {
    this.service = service;
    this.iface = iface;
  }
  
  public Future<byte[]> apply(TProtocol iprot, final Integer seqid)
  {
    try
    {
      // Decoding the unused args moves the protocol past the struct before the message end is
      // read.
      DrasalioMetaTService.ping$args.decode(iprot);
      iprot.readMessageEnd();
      
      Future<Boolean> result;
      try
      {
        result = this.iface.ping();
      } catch (Throwable t) {
        // A synchronous throw becomes a failed future.
        result = Future.exception(t);
      }
      return result.flatMap(new MetaServicePingReply(this, seqid))
          .rescue(new MetaServicePingRecover(this));
    } catch (TProtocolException e) {
      // A malformed request still gets a PROTOCOL_ERROR reply once the message end is read;
      // failing that, the future fails.
      try {
        iprot.readMessageEnd();
        return this.service.exception("ping", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    }
    catch (Throwable t) {
      return Future.exception(t);
    }
  }
}
