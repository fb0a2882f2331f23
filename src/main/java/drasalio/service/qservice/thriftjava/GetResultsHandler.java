/*
 * The handler runs decode, then readMessageEnd, then iface.getResults, in that order. The reply is
 * built by service.reply only after the future completes. If the request cannot be read, a
 * TProtocolException becomes a PROTOCOL_ERROR application exception tagged with the same seqid.
 * Any other throwable from reading, or from the rescue step, comes back as a failed future rather
 * than as reply bytes.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

/**
 * Serves the getResults call. It asks iface for the next DrasalioTResultFrame of the given queryId
 * and serializes it as the success value.
 */
class GetResultsHandler extends Function2<TProtocol, Integer, Future<byte[]>> {

  final DrasalioCombinedStatefulTService.FinagledService service;

    private final DrasalioCombinedStatefulTService.FutureIface iface;

    GetResultsHandler(DrasalioCombinedStatefulTService.FinagledService service,
                        DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;

        }

        public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
          try {
          final DrasalioCombinedStatefulTService.getResults$args args =
            DrasalioCombinedStatefulTService.getResults$args.decode(iprot);
              
              // Reading the message end here finishes consuming the request, so the call to iface
              // happens only after the whole request has been read.
              iprot.readMessageEnd();

                Future<DrasalioTResultFrame> result;
                try {
                result = iface.getResults(args.queryId);
                } catch (Throwable e) {
                      // If iface throws instead of returning a future, the throwable is wrapped
                      // here. A thrown DrasalioTException then still reaches the rescue below and
                      // is sent to the client as a reply.
                      result = Future.exception(e);
                }
                return result.flatMap(new Function<DrasalioTResultFrame, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(DrasalioTResultFrame value){
                    // The method name and seqid let the client pair this reply with its pending
                    // getResults call.
                    return service.reply("getResults", seqid, new DrasalioCombinedStatefulTService.getResults$result.Builder().success(value).build());
                  }
              }).rescue(new Function<Throwable, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(Throwable t) {
                    // Only DrasalioTException, the exception declared for this call, is written into
                    // the result's ex field and sent as a reply. Every other failure is passed on
                    // as a failed future.
                    if (t instanceof DrasalioTException) {
                      return service.reply("getResults", seqid, new DrasalioCombinedStatefulTService.getResults$result.Builder().ex((DrasalioTException) t).build());
                    }
                    return Future.exception(t);
                }
              });
        }
        catch (TProtocolException e) {
          // This path is reached only by reading errors, because the iface call catches its own
          // throwables. If building the error reply fails too, that exception becomes the failed
          // future.
          try {
            iprot.readMessageEnd();
            return service.exception("getResults", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
          } catch (Exception ex) {
            return Future.exception(ex);
          }
        }
        catch (Throwable t) {
          return Future.exception(t);
        }
        
      }
}
