package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class StatefulServiceGetResultsRecover extends Function<Throwable, Future<byte[]>> {
  final StatefulServiceGetResultsHandler outer;
  private final Integer seqid;
  
  StatefulServiceGetResultsRecover(final StatefulServiceGetResultsHandler outer, final Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }
  
  /**
   * Only DrasalioTException is returned as a declared error inside a reply. Any other failure leaves
   * the future failed and no reply is encoded here.
   */
  public Future<byte[]> apply(Throwable t)
  {
    if (t instanceof DrasalioTException) { return this.outer.service.reply("getResults", this.seqid, new DrasalioStatefulTService.getResults$result.Builder().ex((DrasalioTException)t).build());
    }
    return Future.exception(t);
  }
}
