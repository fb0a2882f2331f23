package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class GetResultsHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
        final DrasalioStatelessTService.FinagledService service;
        private final DrasalioStatelessTService.FutureIface iface;
        GetResultsHandler(DrasalioStatelessTService.FinagledService service,
          DrasalioStatelessTService.FutureIface iface) { this.service = service; this.iface = iface; }
    
        public Future<byte[]> apply(TProtocol iprot, Integer seqid) {
          try {
            DrasalioStatelessTService.getResults$args args = DrasalioStatelessTService.getResults$args.decode(iprot);
            // The message end is read before calling the implementation, so the whole request is
            // consumed first.
            iprot.readMessageEnd();
            Future<DrasalioTResultFrame> result;
            try {
              result = iface.getResults(args.queryId, args.pageIndex);
            } catch (Throwable t) {
              result = Future.exception(t);
            }
            return result.flatMap(new GetResultsReplyOnSuccess(this, seqid))
              .rescue(new GetResultsReplyOnFailure(this, seqid));
          } catch (TProtocolException e) {
            try {
              // Malformed arguments, such as a bad queryId or pageIndex, still have their message
              // end read, then get a PROTOCOL_ERROR reply; a second failure just fails the future.
              iprot.readMessageEnd();
              return service.exception("getResults", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
            } catch (Exception unrecoverable) {
              return Future.exception(unrecoverable);
            }
          } catch (Throwable t) {
            return Future.exception(t);
          }
        }
      }
