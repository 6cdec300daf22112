/*
 * Binds a list of FileMainModel objects to rows that show each name and copy each check box state
 * into the model's isSelected flag, so the owner of the same list reads the ticks without asking
 * the adapter. The list is kept by reference, so changes the owner makes to it appear after the
 * adapter is notified.
 */
package com.velsavan.gpscamera.photolocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavan.gpscamera.photolocation.FileMainModel;
import com.velsavan.gpscamera.photolocation.R;

import java.util.ArrayList;

/**
 * Lists files by name; each row's check box sets the file's isSelected flag.
 */
public class FileAdapterClass extends RecyclerView.Adapter<FileAdapterClass.ViewHolder> {
    Context context;
    ArrayList<FileMainModel> files;

    public FileAdapterClass(Context context, ArrayList<FileMainModel> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout parameters while leaving
        // RecyclerView to attach the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The final local lets the listener below capture the file now at this position, and each
        // bind creates a new listener for that file.
        final FileMainModel file = files.get(position);
        holder.fileName.setText(file.getName());
        // The listener is cleared first, so showing a recycled row's old state changes no file.
        holder.fileCheckBox.setOnCheckedChangeListener(null);
        holder.fileCheckBox.setChecked(file.isSelected);
        holder.fileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                file.isSelected = isChecked;
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        CheckBox fileCheckBox;

        ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
            fileCheckBox = itemView.findViewById(R.id.fileCheckBox);
        }
    }
}
