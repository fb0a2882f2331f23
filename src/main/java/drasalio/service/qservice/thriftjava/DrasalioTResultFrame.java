/*
 * Carries one batch of query results, a query-info struct plus a list of row structs, as an
 * immutable Thrift struct with a Builder and a codec. Decoding walks the fields until STOP and
 * hands the nested query info and each row to their own decode methods. The results are fed to a
 * Builder. write emits the query info, then a list header followed by every row, and delegates
 * nested encoding to each struct's own write. copy returns a Builder for making a modified frame.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;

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

import drasalio.service.qmodel.thriftjava.DrasalioTQueryInfo;
import drasalio.service.qmodel.thriftjava.DrasalioTRow;

/**
 * A Result Frame transporting rows of the results corresponding to
 * the original query of the client.
 */
public class DrasalioTResultFrame implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTResultFrame");
  /**
   * Field 1 is a STRUCT and field 2 a LIST; these must match the type cases in decode or the
   * fields are skipped on read.
   */
  private static final TField QueryInfoField = new TField("queryInfo", TType.STRUCT, (short) 1);
  final DrasalioTQueryInfo queryInfo;
  private static final TField RowsField = new TField("rows", TType.LIST, (short) 2);
  /**
   * The constructor keeps the list reference it is given, so the frame holds the caller's list
   * itself.
   */
  final List<DrasalioTRow> rows;

  public static class Builder {
    private DrasalioTQueryInfo _queryInfo = null;
    private Boolean _got_queryInfo = false;

    /**
     * Description of the entity actually populating the result row and
     * its meta data.
     */
    public Builder queryInfo(DrasalioTQueryInfo value) {
      _queryInfo = value;
      _got_queryInfo = true;
      return this;
    }

    /**
     * Unset the field queryInfo.
     */
    public Builder unsetQueryInfo() {
      _queryInfo = null;
      _got_queryInfo = false;
      return this;
    }

    /**
     * The default comes from an empty array, so building without calling rows() yields an empty
     * list rather than null.
     */
    private List<DrasalioTRow> _rows = com.twitter.scrooge.Utilities.makeList(new DrasalioTRow[0]);
    private Boolean _got_rows = false;

    /**
     * The result set encoded in DrasalioTRows.
     */
    public Builder rows(List<DrasalioTRow> value) {
      // The caller's list is stored by reference, and later changes to it show up in any frame
      // built from this Builder.
      _rows = value;
      _got_rows = true;
      return this;
    }

    /**
     * Unset the field rows.
     */
    public Builder unsetRows() {
      _rows = com.twitter.scrooge.Utilities.makeList(new DrasalioTRow[0]);
      _got_rows = false;
      return this;
    }

    public DrasalioTResultFrame build() {
      // build has no required-field checks; a Builder with no queryInfo produces a frame whose
      // queryInfo is null.
      return new DrasalioTResultFrame(this._queryInfo, this._rows);
    }
  }

  /**
   * Replicates this instance into a Builder that can be used to
   * slightly modify (some fields) for re-use.
   */
  public Builder copy() {
    Builder builder = new Builder();
    builder.queryInfo(this.queryInfo);
    // The copied Builder shares the same rows list object as this frame.
    builder.rows(this.rows);
    return builder;
  }

  public static ThriftStructCodec<DrasalioTResultFrame> CODEC = new ThriftStructCodec3<DrasalioTResultFrame>() {
    public DrasalioTResultFrame decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      DrasalioTQueryInfo queryInfo = null;
      // This empty list is what builder.rows receives if field 2 arrives with a non-LIST type
      // before any valid list was read.
      List<DrasalioTRow> rows = com.twitter.scrooge.Utilities.makeList(new DrasalioTRow[0]);
      Boolean _done = false;
      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
          continue;
        }
        switch (_field.id) {
          case 1: // queryInfo
            switch (_field.type) {
              case TType.STRUCT:
                // The nested decode consumes the whole inner struct, up to and including its own
                // STOP, before this loop reads the next field.
                DrasalioTQueryInfo queryInfo_item = DrasalioTQueryInfo.decode(_iprot);
                queryInfo = queryInfo_item;
                break;
              default:
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            builder.queryInfo(queryInfo);
            break;
          case 2: // rows
            switch (_field.type) {
              case TType.LIST:
                List<DrasalioTRow> rows_item = null;
                // The list header supplies the element count that drives the loop, and readListEnd
                // after the loop must pair with this readListBegin.
                TList _list_rows_item = _iprot.readListBegin();
                // A fresh list is built for each occurrence of field 2, so if the field appears
                // twice, the later list replaces the earlier one.
                rows_item = new java.util.ArrayList<DrasalioTRow>();
                // The loop trusts the size from the list header; element types are not checked
                // against STRUCT before decoding each DrasalioTRow.
                for (int _i_rows_item = 0; _i_rows_item < _list_rows_item.size; ++_i_rows_item)
                {
                  DrasalioTRow rows_item_element = DrasalioTRow.decode(_iprot);
                  rows_item.add(rows_item_element);
                }
                _iprot.readListEnd();
                rows = rows_item;
                break;
              default:
                // A rows field of another type is skipped, and the list held so far (empty unless
                // an earlier field 2 was read) is still passed to the Builder.
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            builder.rows(rows);
            break;
          default:
            // Unknown field ids are skipped so that extra fields do not stop the read.
            TProtocolUtil.skip(_iprot, _field.type);
            break;
        }
        _iprot.readFieldEnd();
      }
      _iprot.readStructEnd();
      try {
        // build here has no checks, so the catch only keeps the error type uniform with structs
        // that do have required fields.
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTResultFrame struct, TProtocol oprot)
        throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTResultFrame decode(TProtocol _iprot)
      throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTResultFrame struct, TProtocol oprot)
      throws TException {
    CODEC.encode(struct, oprot);
  }

  /**
   * Use the builder-pattern DrasalioTResultFrame.Builder to create instances.
   */
  public DrasalioTResultFrame(
      DrasalioTQueryInfo queryInfo,
      List<DrasalioTRow> rows
  ) {
    this.queryInfo = queryInfo;
    this.rows = rows;
  }

  /**
   * Description of the entity actually populating the result row and
   * its meta data.
   */
  public DrasalioTQueryInfo getQueryInfo() {
    return this.queryInfo;
  }

  /**
   * Presence is defined purely as non-null, because the field has no separate set flag.
   */
  public boolean isSetQueryInfo() {
    if (queryInfo != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The result set encoded in DrasalioTRows.
   */
  public List<DrasalioTRow> getRows() {
    return this.rows;
  }

  /**
   * rows is null only if null was passed to the constructor or to Builder.rows.
   */
  public boolean isSetRows() {
    if (rows != null) {
      return true;
    } else {
      return false;
    }
  }

  public void write(TProtocol _oprot) throws TException {
    // Both fields are written unconditionally, so queryInfo and rows must be non-null before write
    // is called.
    validate();
    _oprot.writeStructBegin(STRUCT);
    _oprot.writeFieldBegin(QueryInfoField);
    DrasalioTQueryInfo queryInfo_item = queryInfo;
    queryInfo_item.write(_oprot);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(RowsField);
    List<DrasalioTRow> rows_item = rows;
    // The header declares STRUCT elements and the current size; for three rows it announces 3 and
    // three struct writes follow.
    _oprot.writeListBegin(new TList(TType.STRUCT, rows_item.size()));
    for (DrasalioTRow rows_item_element : rows_item)
    {
      rows_item_element.write(_oprot);
    }
    _oprot.writeListEnd();
    _oprot.writeFieldEnd();
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  private void validate() throws TProtocolException {
  }

  public boolean equals(Object other) {
    if (!(other instanceof DrasalioTResultFrame)) return false;
    // Objects.equals compares the nested query info by its equals and the row lists element by
    // element, treating two nulls as equal.
    DrasalioTResultFrame that = (DrasalioTResultFrame) other;
    return true
    && Objects.equals(this.queryInfo, that.queryInfo)
    && Objects.equals(this.rows, that.rows)
    ;
  }

  @Override
  public String toString() {
    return "DrasalioTResultFrame" + "("
    + this.queryInfo + ","
    + this.rows
    + ")";
  }

  public int hashCode() {
    int hash = 1;
    // The factors multiply: a query-info hash 5 and a rows hash 7 give 35, while a null field
    // makes the result 0.
    hash = hash * ((this.queryInfo == null) ? 0 : this.queryInfo.hashCode());
    hash = hash * ((this.rows == null) ? 0 : this.rows.hashCode());
    return hash;
  }

}
