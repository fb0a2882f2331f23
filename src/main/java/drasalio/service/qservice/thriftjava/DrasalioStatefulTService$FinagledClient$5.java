package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioStatefulTService$FinagledClient$5 extends Function<Throwable, Future<DrasalioTResultFrame>> {
  final DrasalioStatefulTService.FinagledClient client;
  
  DrasalioStatefulTService$FinagledClient$5(final DrasalioStatefulTService.FinagledClient client)
  {
    super();
    this.client = client;
  }
  
  /**
   * Tags Finagle sourced exceptions with this client's service name. Other throwables pass through
   * unchanged and the future still fails.
   */
  public Future<DrasalioTResultFrame> apply(Throwable t) { if ((t instanceof SourcedException)) ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
