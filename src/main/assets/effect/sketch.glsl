precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float intensity;

void main()
{
 vec2 o = vec2(1.0 / 512.0);
 float l = dot(texture2D(u_texture, v_texCoords).rgb, vec3(0.299, 0.587, 0.114));
 float lx = dot(texture2D(u_texture, v_texCoords + vec2(o.x, 0.0)).rgb, vec3(0.299, 0.587, 0.114));
 float ly = dot(texture2D(u_texture, v_texCoords + vec2(0.0, o.y)).rgb, vec3(0.299, 0.587, 0.114));
 gl_FragColor = vec4(vec3(1.0 - clamp(abs(lx - l) + abs(ly - l), 0.0, 1.0) * 4.0), 1.0);
}
