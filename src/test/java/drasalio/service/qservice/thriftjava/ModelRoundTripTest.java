/*
 * Encodes model structs with the binary protocol and decodes them back, checking that values,
 * optional fields and unset fields come out unchanged. queryInfo builds a shared fixture with a
 * table, two columns and a page size that the service tests reuse. decodeEmpty reads a struct from
 * a message with no fields, which shows how equality treats structs whose fields were never read.
 */
package drasalio.service.qservice.thriftjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.junit.Test;

import drasalio.service.qmodel.thriftjava.DrasalioTColumn;
import drasalio.service.qmodel.thriftjava.DrasalioTColumnInfo;
import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioTQueryInfo;
import drasalio.service.qmodel.thriftjava.DrasalioTRow;
import drasalio.service.qmodel.thriftjava.DrasalioTTableInfo;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;

public class ModelRoundTripTest {
  /**
   * Encode and decode share one memory buffer, so decoding reads from the start of what was just
   * written; 256 is only the initial capacity.
   */
  static <T extends ThriftStruct> T roundTrip(T struct, ThriftStructCodec<T> codec) throws Exception {
    TMemoryBuffer buffer = new TMemoryBuffer(256);
    codec.encode(struct, new TBinaryProtocol(buffer));
    return codec.decode(new TBinaryProtocol(buffer));
  }

  /**
   * UTF-8 is fixed so the bytes do not depend on the platform charset.
   */
  static ByteBuffer bytes(String text) {
    return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
  }

  static DrasalioTQueryInfo queryInfo() {
    // The last argument is a present optional value, made with Option.make(true, ...).
    DrasalioTTableInfo table = new DrasalioTTableInfo("pg", "sales", "orders", Option.make(true, "id"));
    // The second column gives only its name, so its optional fields stay unset, and expires is
    // never set; the round-trip test checks both stay unset.
    return new DrasalioTQueryInfo.Builder()
      .queryId(new DrasalioUUID(7L, -3L))
      .querySpace("reporting")
      .tableInfo(table)
      .columns(Arrays.asList(
        new DrasalioTColumnInfo("id", Option.make(true, "bigint"), Option.make(true, table)),
        new DrasalioTColumnInfo("total")))
      .pagesize(50)
      .build();
  }

  @Test
  public void resultFrameWithRowsOfColumnsRoundTrips() throws Exception {
    // The first row sets rowId and the second leaves it out, so decoding must keep one set and one
    // unset.
    DrasalioTRow row = new DrasalioTRow.Builder()
      .rowId(bytes("r1"))
      .columns(Arrays.asList(new DrasalioTColumn("id", bytes("42")), new DrasalioTColumn("total", bytes("9.5"))))
      .build();
    DrasalioTRow bareRow = new DrasalioTRow.Builder().columns(Arrays.asList(new DrasalioTColumn("id", bytes("43")))).build();
    DrasalioTResultFrame frame = new DrasalioTResultFrame(queryInfo(), Arrays.asList(row, bareRow));

    DrasalioTResultFrame decoded = roundTrip(frame, DrasalioTResultFrame.CODEC);

    assertEquals(frame, decoded);
    // Charset.decode moves the value buffer's position to its end, so this read comes after the
    // equality check, which compares only the remaining bytes.
    assertEquals("9.5", StandardCharsets.UTF_8.decode(decoded.getRows().get(0).getColumns().get(1).getValue()).toString());
    assertFalse(decoded.getRows().get(1).isSetRowId());
    assertFalse(decoded.getQueryInfo().isSetExpires());
    assertFalse(decoded.getQueryInfo().getColumns().get(1).isSetColumnT());
    assertTrue(decoded.getQueryInfo().isSetPagesize());
  }

  @Test
  public void queryWithValuesRoundTrips() throws Exception {
    Map<String, ByteBuffer> values = new HashMap<String, ByteBuffer>();
    // The map values are checked only through equality of the whole query after the round trip.
    values.put("from", bytes("2026-01-01"));
    values.put("limit", bytes("10"));
    DrasalioTQuery query = new DrasalioTQuery(queryInfo(), values, "select * from orders where day >= :from");

    assertEquals(query, roundTrip(query, DrasalioTQuery.CODEC));
  }

  /** Decodes a struct from a message that holds none of its fields. */
  static <T extends ThriftStruct> T decodeEmpty(ThriftStructCodec<T> codec) throws Exception {
    // The single byte is the STOP field type, so the decoder sees a struct that ends at once.
    return codec.decode(new TBinaryProtocol(new TMemoryInputTransport(new byte[] {TType.STOP})));
  }

  @Test
  public void structsDecodedWithoutTheirFieldsCompare() throws Exception {
    // Two empty decodes of the same type compare equal.
    assertEquals(decodeEmpty(DrasalioTTableInfo.CODEC), decodeEmpty(DrasalioTTableInfo.CODEC));
    // An empty decode differs from a struct whose fields are given, so fields that were never read
    // do not match supplied values.
    assertFalse(decodeEmpty(DrasalioTTableInfo.CODEC).equals(new DrasalioTTableInfo("pg", "sales", "orders")));
    assertFalse(decodeEmpty(DrasalioTColumnInfo.CODEC).equals(new DrasalioTColumnInfo("id")));
    assertFalse(decodeEmpty(DrasalioTColumn.CODEC).equals(new DrasalioTColumn("id", bytes("42"))));
    assertEquals(decodeEmpty(DrasalioTQueryInfo.CODEC), decodeEmpty(DrasalioTQueryInfo.CODEC));
    // The same holds for structs that nest others, such as a query with its info and value map.
    assertFalse(decodeEmpty(DrasalioTQuery.CODEC).equals(new DrasalioTQuery(queryInfo(), new HashMap<String, ByteBuffer>(), "select 1")));
    assertFalse(decodeEmpty(DrasalioTResultFrame.CODEC).equals(new DrasalioTResultFrame(queryInfo(), Arrays.asList())));
    assertFalse(decodeEmpty(DrasalioTException.CODEC).equals(new DrasalioTException(0, "x")));
  }
}
