/*
 * Holds one query description as a Thrift struct of six fields and converts it to and from a
 * Thrift protocol stream. The query id, page size and expiry are optional and wrapped in Option,
 * so absence is kept apart from a zero or null value. Query space, table info and the column list
 * are plain references that write always emits. Instances come from the constructors or from the
 * nested Builder, which records for each field whether it was given. CODEC.decode reads fields
 * into a Builder and calls build at the end, while encode and the static helpers go through write.
 */
package drasalio.service.qmodel.thriftjava;

import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;
import com.twitter.scrooge.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class DrasalioTQueryInfo implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTQueryInfo");
  /**
   * The ids 1 to 6 and the wire types in these TField constants are what decode switches on and
   * write emits, so changing one breaks exchange with peers that use the other numbering.
   */
  private static final TField QueryIdField = new TField("queryId", TType.STRUCT, (short) 1);
  /**
   * Option.none here means the field is left off the wire entirely, not sent as an empty value.
   */
  final Option<DrasalioUUID> queryId;
  private static final TField QuerySpaceField = new TField("querySpace", TType.STRING, (short) 2);
  /**
   * Not wrapped in Option, so absence can only be shown as null; the constructors accept null.
   */
  final String querySpace;
  private static final TField TableInfoField = new TField("tableInfo", TType.STRUCT, (short) 3);
  final DrasalioTTableInfo tableInfo;
  private static final TField ColumnsField = new TField("columns", TType.LIST, (short) 4);
  /**
   * The list is stored by reference, so a Builder, a copy() result and this instance can all share
   * one list object.
   */
  final List<DrasalioTColumnInfo> columns;
  private static final TField PagesizeField = new TField("pagesize", TType.I32, (short) 5);
  final Option<Integer> pagesize;
  private static final TField ExpiresField = new TField("expires", TType.I64, (short) 6);
  final Option<Long> expires;

  /**
   * Each field has a value slot and a _got_ flag; a setter stores the value and raises the flag,
   * and unset restores the default and lowers it. build uses the flags of the three optional
   * fields to decide whether their Option is defined.
   */
  public static class Builder {
    private DrasalioUUID _queryId = null;
    private Boolean _got_queryId = false;
    public Builder queryId(DrasalioUUID value) {
      _queryId = value;
      _got_queryId = true;
      return this;
    }
    public Builder unsetQueryId() {
      _queryId = null;
      _got_queryId = false;
      return this;
    }

    private String _querySpace = null;
    private Boolean _got_querySpace = false;
    public Builder querySpace(String value) {
      _querySpace = value;
      _got_querySpace = true;
      return this;
    }
    public Builder unsetQuerySpace() {
      _querySpace = null;
      _got_querySpace = false;
      return this;
    }

    private DrasalioTTableInfo _tableInfo = null;
    private Boolean _got_tableInfo = false;
    public Builder tableInfo(DrasalioTTableInfo value) {
      _tableInfo = value;
      _got_tableInfo = true;
      return this;
    }
    public Builder unsetTableInfo() {
      _tableInfo = null;
      _got_tableInfo = false;
      return this;
    }

    /**
     * Defaults to an empty list, so a Builder that never receives columns builds a struct with an
     * empty list rather than null.
     */
    private List<DrasalioTColumnInfo> _columns = Utilities.makeList(new DrasalioTColumnInfo[0]);
    private Boolean _got_columns = false;
    public Builder columns(List<DrasalioTColumnInfo> value) {
      _columns = value;
      _got_columns = true;
      return this;
    }
    public Builder unsetColumns() {
      _columns = Utilities.makeList(new DrasalioTColumnInfo[0]);
      _got_columns = false;
      return this;
    }

    private int _pagesize = 0;
    private Boolean _got_pagesize = false;
    /**
     * pagesize(0) yields a defined Option holding 0, while unsetPagesize yields none even though
     * the stored slot is also 0; the flag, not the value, decides.
     */
    public Builder pagesize(int value) {
      _pagesize = value;
      _got_pagesize = true;
      return this;
    }
    public Builder unsetPagesize() {
      _pagesize = 0;
      _got_pagesize = false;
      return this;
    }

    private long _expires = 0L;
    private Boolean _got_expires = false;
    public Builder expires(long value) {
      _expires = value;
      _got_expires = true;
      return this;
    }
    public Builder unsetExpires() {
      _expires = 0L;
      _got_expires = false;
      return this;
    }

    /**
     * No field is checked here: querySpace and tableInfo may still be null, and write() then
     * throws NullPointerException.
     */
    public DrasalioTQueryInfo build() {
      return new DrasalioTQueryInfo(
        Option.make((_got_queryId), _queryId),
        _querySpace,
        _tableInfo,
        _columns,
        Option.make((_got_pagesize), Integer.valueOf(_pagesize)),
        Option.make((_got_expires), Long.valueOf(_expires)));
    }
  }
  /**
   * Optional fields are passed on only when defined, so an absent one stays absent in the copy;
   * the three plain fields are passed through as they are, null included, and the same list
   * instance is shared.
   */
  public Builder copy() {
    Builder builder = new Builder();
    if (queryId.isDefined()) builder.queryId(queryId.get());
    builder.querySpace(querySpace);
    builder.tableInfo(tableInfo);
    builder.columns(columns);
    if (pagesize.isDefined()) builder.pagesize(pagesize.get());
    if (expires.isDefined()) builder.expires(expires.get());
    return builder;
  }

  /**
   * decode reads field headers until STOP, dispatches on the field id, then checks the wire type;
   * a value of the wrong type is skipped with TProtocolUtil.skip, and ids outside 1 to 6 are
   * skipped whole.
   */
  public static ThriftStructCodec<DrasalioTQueryInfo> CODEC = new ThriftStructCodec3<DrasalioTQueryInfo>() {
    public DrasalioTQueryInfo decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      // These locals hold the last value decoded for each field, so if a field id appears twice on
      // the wire the later occurrence wins.
      DrasalioUUID queryId = null;
      String querySpace = null;
      DrasalioTTableInfo tableInfo = null;
      List<DrasalioTColumnInfo> columns = Utilities.makeList(new DrasalioTColumnInfo[0]);
      int pagesize = 0;
      long expires = 0L;
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: /* QUERYID */
              switch (_field.type) {
                case TType.STRUCT:
                  DrasalioUUID queryId_item;
                  queryId_item = DrasalioUUID.decode(_iprot);
                  queryId = queryId_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // This call runs after the inner switch even when the value was skipped, so a type
              // mismatch still marks the field set, holding null or an earlier value.
              builder.queryId(queryId);
              break;
            case 2: /* QUERYSPACE */
              switch (_field.type) {
                case TType.STRING:
                  String querySpace_item;
                  querySpace_item = _iprot.readString();
                  querySpace = querySpace_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.querySpace(querySpace);
              break;
            case 3: /* TABLEINFO */
              switch (_field.type) {
                case TType.STRUCT:
                  DrasalioTTableInfo tableInfo_item;
                  tableInfo_item = DrasalioTTableInfo.decode(_iprot);
                  tableInfo = tableInfo_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.tableInfo(tableInfo);
              break;
            case 4: /* COLUMNS */
              switch (_field.type) {
                case TType.LIST:
                  List<DrasalioTColumnInfo> columns_item;
                  TList _list_columns_item = _iprot.readListBegin();
                  columns_item = new ArrayList<DrasalioTColumnInfo>();
                  // The element count comes from the wire; each element is read as a
                  // DrasalioTColumnInfo struct whatever element type the list header declares.
                  for (int _i_columns_item = 0; _i_columns_item < _list_columns_item.size; _i_columns_item++) {
                    DrasalioTColumnInfo columns_item_element;
                    columns_item_element = DrasalioTColumnInfo.decode(_iprot);
                    columns_item.add(columns_item_element);
                  }
                  _iprot.readListEnd();
                  columns = columns_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.columns(columns);
              break;
            case 5: /* PAGESIZE */
              switch (_field.type) {
                case TType.I32:
                  Integer pagesize_item;
                  pagesize_item = _iprot.readI32();
                  pagesize = pagesize_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // Example: if field 5 arrives as a string, it is skipped, the local stays 0, and the
              // built struct reports isSetPagesize true with a page size of 0.
              builder.pagesize(pagesize);
              break;
            case 6: /* EXPIRES */
              switch (_field.type) {
                case TType.I64:
                  Long expires_item;
                  expires_item = _iprot.readI64();
                  expires = expires_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.expires(expires);
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          // readFieldEnd runs for every field, skipped ones included, to keep the protocol reader
          // in step before the next header.
          _iprot.readFieldEnd();
        }
      }
      _iprot.readStructEnd();

      // Any IllegalStateException from build is rethrown as TProtocolException, the exception type
      // decode declares to callers.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTQueryInfo struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  /**
   * These static helpers delegate to CODEC so callers can decode or encode without holding an
   * instance.
   */
  public static DrasalioTQueryInfo decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTQueryInfo struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  public DrasalioTQueryInfo(
      Option<DrasalioUUID> queryId,
      String querySpace,
      DrasalioTTableInfo tableInfo,
      List<DrasalioTColumnInfo> columns,
      Option<Integer> pagesize,
      Option<Long> expires
  ) {
    this.queryId = queryId;
    this.querySpace = querySpace;
    this.tableInfo = tableInfo;
    this.columns = columns;
    this.pagesize = pagesize;
    this.expires = expires;
  }
  /**
   * Builds a struct from the three plain fields only; all optional fields are none, so write emits
   * just fields 2, 3 and 4.
   */
  public DrasalioTQueryInfo(
      String querySpace,
      DrasalioTTableInfo tableInfo,
      List<DrasalioTColumnInfo> columns
  ) {
    this.queryId = Option.<DrasalioUUID>none();
    this.querySpace = querySpace;
    this.tableInfo = tableInfo;
    this.columns = columns;
    this.pagesize = Option.<Integer>none();
    this.expires = Option.<Long>none();
  }

  /**
   * Reads the Option directly; call isSetQueryId first to know whether a value is present.
   */
  public DrasalioUUID getQueryId() {
  return queryId.get();  }
  public boolean isSetQueryId() {
    return queryId.isDefined();
  }

  public String getQuerySpace() {
    return querySpace;
  }
  /**
   * Since this field is not wrapped in Option, set here means only non-null.
   */
  public boolean isSetQuerySpace() {
    if (querySpace != null) {
      return true;
    }
    return false;
  }

  public DrasalioTTableInfo getTableInfo() {
    return tableInfo;
  }
  public boolean isSetTableInfo() {
    if (tableInfo != null) {
      return true;
    }
    return false;
  }

  public List<DrasalioTColumnInfo> getColumns() {
    return columns;
  }
  public boolean isSetColumns() {
    if (columns != null) {
      return true;
    }
    return false;
  }

  /**
   * The Integer held in the Option is unboxed to int; check isSetPagesize first.
   */
  public int getPagesize() {
  return pagesize.get();  }
  public boolean isSetPagesize() {
    return pagesize.isDefined();
  }

  public long getExpires() {
  return expires.get();  }
  public boolean isSetExpires() {
    return expires.isDefined();
  }

  /**
   * Fields go out in id order; the optional ones only when defined, the three plain ones every
   * time, then a STOP marker closes the struct.
   */
  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    if (queryId.isDefined()) {
      _oprot.writeFieldBegin(QueryIdField);
      DrasalioUUID queryId_item = queryId.get();
      queryId_item.write(_oprot);
      _oprot.writeFieldEnd();
    }
    { _oprot.writeFieldBegin(QuerySpaceField);
      String querySpace_item = querySpace;
      _oprot.writeString(querySpace_item);
      _oprot.writeFieldEnd();
    }
    { _oprot.writeFieldBegin(TableInfoField);
      DrasalioTTableInfo tableInfo_item = tableInfo;
      tableInfo_item.write(_oprot);
      _oprot.writeFieldEnd();
    }
    { _oprot.writeFieldBegin(ColumnsField);
      List<DrasalioTColumnInfo> columns_item = columns;
      // The list header declares STRUCT elements and the current size, which decode reads back as
      // the number of elements to expect.
      _oprot.writeListBegin(new TList(TType.STRUCT, columns_item.size()));
      for(DrasalioTColumnInfo columns_item_element : columns_item) {
        columns_item_element.write(_oprot);
      }
      _oprot.writeListEnd();
      _oprot.writeFieldEnd();
    }
    if (pagesize.isDefined()) {
      _oprot.writeFieldBegin(PagesizeField);
      Integer pagesize_item = pagesize.get();
      _oprot.writeI32(pagesize_item);
      _oprot.writeFieldEnd();
    }
    if (expires.isDefined()) {
      _oprot.writeFieldBegin(ExpiresField);
      Long expires_item = expires.get();
      _oprot.writeI64(expires_item);
      _oprot.writeFieldEnd();
    }
    // The STOP marker is what ends the field loop in decode.
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  private void validate() throws TProtocolException {
  }

  /**
   * Optional fields are compared as Options, so none and a defined 0 differ; plain fields use
   * Objects.equals, so two nulls count as equal.
   */
  public boolean equals(Object other) {
    if (!(other instanceof DrasalioTQueryInfo)) return false;
    DrasalioTQueryInfo that = (DrasalioTQueryInfo)other;
    return
        this.queryId.equals(that.queryId) &&
        Objects.equals(this.querySpace, that.querySpace) &&
        Objects.equals(this.tableInfo, that.tableInfo) &&
        Objects.equals(this.columns, that.columns) &&
        this.pagesize.equals(that.pagesize) &&
        this.expires.equals(that.expires);
  }

  /**
   * Optional fields are printed through their Option's own toString, so absent and present values
   * appear differently.
   */
  public String toString() {
    return "DrasalioTQueryInfo("+queryId+","+querySpace+","+tableInfo+","+columns+","+pagesize+","+expires+")";
  }

  public int hashCode() {
    int hash = 1;
    hash = hash * (queryId.isDefined() ? this.queryId.get().hashCode() : 0);
    hash = hash * (this.querySpace == null ? 0 : this.querySpace.hashCode());
    hash = hash * (this.tableInfo == null ? 0 : this.tableInfo.hashCode());
    hash = hash * (this.columns == null ? 0 : this.columns.hashCode());
    hash = hash * (pagesize.isDefined() ? new Integer(pagesize.get()).hashCode() : 0);
    hash = hash * (expires.isDefined() ? new Long(expires.get()).hashCode() : 0);
    return hash;
  }
}
