/*
 * Represents one row as a Thrift struct with an optional binary row id and an optional list of
 * column structs, and moves it to and from a Thrift protocol. Both fields are wrapped in Option,
 * so a row may be written with neither field, and absence is distinct from an empty buffer or
 * empty list. The nested Builder tracks a set flag per field, CODEC.decode fills a Builder from
 * the wire and builds at the end, and write emits only defined fields followed by STOP.
 */
package drasalio.service.qmodel.thriftjava;

import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;
import com.twitter.scrooge.Utilities;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class DrasalioTRow implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTRow");
  /**
   * Binary data travels under the STRING wire type in Thrift and is held here as a ByteBuffer.
   */
  private static final TField RowIdField = new TField("rowId", TType.STRING, (short) 1);
  final Option<ByteBuffer> rowId;
  private static final TField ColumnsField = new TField("columns", TType.LIST, (short) 2);
  final Option<List<DrasalioTColumn>> columns;

  public static class Builder {
    private ByteBuffer _rowId = null;
    private Boolean _got_rowId = false;
    public Builder rowId(ByteBuffer value) {
      _rowId = value;
      _got_rowId = true;
      return this;
    }
    public Builder unsetRowId() {
      _rowId = null;
      _got_rowId = false;
      return this;
    }

    /**
     * Although the slot starts as an empty list, build wraps it with the flag, so an untouched
     * Builder gives none rather than a defined empty list.
     */
    private List<DrasalioTColumn> _columns = Utilities.makeList(new DrasalioTColumn[0]);
    private Boolean _got_columns = false;
    public Builder columns(List<DrasalioTColumn> value) {
      _columns = value;
      _got_columns = true;
      return this;
    }
    public Builder unsetColumns() {
      _columns = Utilities.makeList(new DrasalioTColumn[0]);
      _got_columns = false;
      return this;
    }

    public DrasalioTRow build() {
      return new DrasalioTRow(
        Option.make((_got_rowId), _rowId),
        Option.make((_got_columns), _columns));
    }
  }
  /**
   * Only defined fields are carried over, and the same ByteBuffer and list references are handed
   * to the new Builder.
   */
  public Builder copy() {
    Builder builder = new Builder();
    if (rowId.isDefined()) builder.rowId(rowId.get());
    if (columns.isDefined()) builder.columns(columns.get());
    return builder;
  }

  public static ThriftStructCodec<DrasalioTRow> CODEC = new ThriftStructCodec3<DrasalioTRow>() {
    public DrasalioTRow decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      // These locals keep the last value read per field, so a repeated field id overwrites the
      // earlier one.
      ByteBuffer rowId = null;
      List<DrasalioTColumn> columns = Utilities.makeList(new DrasalioTColumn[0]);
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: /* ROWID */
              switch (_field.type) {
                case TType.STRING:
                  ByteBuffer rowId_item;
                  rowId_item = _iprot.readBinary();
                  rowId = rowId_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // Runs after the inner switch, so a field skipped for the wrong type is still marked
              // set, with null or an earlier buffer.
              builder.rowId(rowId);
              break;
            case 2: /* COLUMNS */
              switch (_field.type) {
                case TType.LIST:
                  List<DrasalioTColumn> columns_item;
                  TList _list_columns_item = _iprot.readListBegin();
                  columns_item = new ArrayList<DrasalioTColumn>();
                  // The element count is taken from the list header; each element is read as a
                  // DrasalioTColumn struct.
                  for (int _i_columns_item = 0; _i_columns_item < _list_columns_item.size; _i_columns_item++) {
                    DrasalioTColumn columns_item_element;
                    columns_item_element = DrasalioTColumn.decode(_iprot);
                    columns_item.add(columns_item_element);
                  }
                  _iprot.readListEnd();
                  columns = columns_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // Example: if field 2 arrives as an I32, it is skipped, the local keeps its empty
              // default, and the built row reports isSetColumns true with an empty list.
              builder.columns(columns);
              break;
            default:
              // Ids other than 1 and 2 are skipped, so extra fields from a peer do not stop
              // decoding.
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
      }
      _iprot.readStructEnd();

      // An IllegalStateException from build surfaces as TProtocolException, matching the exception
      // type decode declares.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTRow struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTRow decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTRow struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  /**
   * Stores the two Options as given; passing none leaves that field off the wire.
   */
  public DrasalioTRow(
      Option<ByteBuffer> rowId,
      Option<List<DrasalioTColumn>> columns
  ) {
    this.rowId = rowId;
    this.columns = columns;
  }

  public ByteBuffer getRowId() {
  return rowId.get();  }
  public boolean isSetRowId() {
    return rowId.isDefined();
  }

  /**
   * Reads the Option directly; call isSetColumns first to know whether a list is present.
   */
  public List<DrasalioTColumn> getColumns() {
  return columns.get();  }
  public boolean isSetColumns() {
    return columns.isDefined();
  }

  /**
   * Each field is written only when its Option is defined, so a row with both absent encodes as
   * just the STOP marker.
   */
  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    if (rowId.isDefined()) {
      _oprot.writeFieldBegin(RowIdField);
      ByteBuffer rowId_item = rowId.get();
      _oprot.writeBinary(rowId_item);
      _oprot.writeFieldEnd();
    }
    if (columns.isDefined()) {
      _oprot.writeFieldBegin(ColumnsField);
      List<DrasalioTColumn> columns_item = columns.get();
      // The header declares STRUCT elements and the list's current size, which decode uses as its
      // element count.
      _oprot.writeListBegin(new TList(TType.STRUCT, columns_item.size()));
      for(DrasalioTColumn columns_item_element : columns_item) {
        columns_item_element.write(_oprot);
      }
      _oprot.writeListEnd();
      _oprot.writeFieldEnd();
    }
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  private void validate() throws TProtocolException {
  }

  /**
   * Both fields compare as Options; for the row id, ByteBuffer equality looks at the remaining
   * bytes, so buffer position affects the result.
   */
  public boolean equals(Object other) {
    if (!(other instanceof DrasalioTRow)) return false;
    DrasalioTRow that = (DrasalioTRow)other;
    return
        this.rowId.equals(that.rowId) &&
        this.columns.equals(that.columns);
  }

  public String toString() {
    return "DrasalioTRow("+rowId+","+columns+")";
  }

  public int hashCode() {
    int hash = 1;
    hash = hash * (rowId.isDefined() ? this.rowId.get().hashCode() : 0);
    hash = hash * (columns.isDefined() ? this.columns.get().hashCode() : 0);
    return hash;
  }
}
